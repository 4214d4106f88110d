/*
 * Withdrawal screen view, reported to consumers only by its screen name.
 */
package app.analytics

object WithdrawalScreen : ScreenEvent {
    override val screenName: String = "withdrawal_screen"
}
