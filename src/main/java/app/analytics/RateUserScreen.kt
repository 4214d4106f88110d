/*
 * Screen event for the user rating screen, identified only by its fixed screen name.
 */
package app.analytics

object RateUserScreen : ScreenEvent {
    override val screenName: String
        get() = "rate_user_screen"
}
