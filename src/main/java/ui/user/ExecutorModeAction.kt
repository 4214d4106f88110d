/*
 * Names the executor-mode action that a ButtonsConfig may carry, or null.
 */
package ui.user

enum class ExecutorModeAction {
    BECOME_EXECUTOR,
    VIEW_SENT_DOCS,
    UPLOAD_DOCS
}
