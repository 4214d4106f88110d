/*
 * Feedback-send click that carries the attached photo count; equality and toString use only
 * photoCount.
 */
package app.analytics

data class ClickSendFeedbackEvent(
    private val photoCount: Int
) : AnalyticsEvent {

    override val eventName: String = "clk_send_feedback"

    override val params: Map<String, Any> = mapOf(
        "photo_count" to photoCount,
    )

    override fun toString(): String = "OnSendFeedbackClick(photoCount=$photoCount)"
}
