/*
 * Names of executor actions; RespondInfo uses them for its primary and secondary action slots.
 */
package velmemex

enum class ExecutorActionType {
    OPEN_PHONE_NUMBER,
    CHOOSE_RESPOND,
    RATE,
    RATE_REQUEST
}
