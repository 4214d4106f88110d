/*
 * Sending stages, each fixing whether the action button and loading indicator show.
 */
package app.transactions

enum class SentState(
    val isActionBtnVisible: Boolean,
    val isLoadingShowed: Boolean
) {
    AWAIT_USER_ACTION(true, false),
    IN_PROGRESS(false, true),
    SUCCESS(false, false),
    FAILED(true, false)
}
