/*
 * Event for an opened custom notification bottom sheet that sends the given header under the
 * header key.
 */
package app.analytics

data class CustomNotificationBottomSheetOpened(
    private val header: String
) : AnalyticsEvent {

    override val eventName = "custom_notification_bottom"

    override val params = mapOf(
        "header" to header,
    )
}
