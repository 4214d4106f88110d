/*
 * Dashboard push click event that sends the given section string unchanged under the section key.
 */
package app.analytics

data class NotificationClicked(
    private val section: String
) : AnalyticsEvent {

    override val eventName = "clk_dashboard_push"

    override val params = mapOf(
        "section" to section,
    )
}
