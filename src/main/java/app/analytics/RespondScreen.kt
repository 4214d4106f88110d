/*
 * Screen event for the respond screen that is also declared an AnalyticsEvent, yet it overrides
 * only the screen name.
 */
package app.analytics

object RespondScreen : AnalyticsEvent, ScreenEvent {
    override val screenName: String
        get() = "respond_screen"
}
