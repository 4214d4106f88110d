/*
 * Closed set of three role labels that share background and color and differ only in text.
 */
package app.offer.category

internal sealed class TaskRoleLabel : StaticHolder() {
    object ClientOwnTaskLabel : TaskRoleLabel()
    object RespondMadeLabel : TaskRoleLabel()
    object ExecutorLabel : TaskRoleLabel()
}
