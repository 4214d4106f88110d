/*
 * Screen-open events all report open_screen and differ only by their screen_name param.
 */
package app.analytics

interface ScreenEvent : AnalyticsEvent {
    val screenName: String

    override val eventName: String
        get() = "open_screen"

    override val params: Map<String, Any>
        get() = mapOf(
            "screen_name" to screenName
        )
}
