/*
 * Complaint-send request event whose params carry only the offer id.
 */
package app.analytics

class SendComplaintRequestEvent(private val offerId: Int) : AnalyticsEvent {

    override val eventName: String = "send_complaint_request"

    override val params: Map<String, Any> = mapOf(
        "offer_id" to offerId,
    )
}
