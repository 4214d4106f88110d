/*
 * Names the two wake-up call choices; PushIntentFactory sends each name as an extra and as the
 * intent action.
 */
package notifications2

enum class WakeUpCallAction {
    ACCEPT_WAKE_UP_CALL,
    DECLINE_WAKE_UP_CALL;
}
