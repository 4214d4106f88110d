/*
 * Event for opening an executor's response card; the offer and respond ids go into params once, at
 * construction.
 */
package app.analytics

class OpenExecutorCardResponseEvent(
    private val offerId: Int,
    private val respondId: Int,
) : AnalyticsEvent {

    override val eventName: String = "open_executor_card_response"

    override val params: Map<String, Any> = mapOf(
        "offer_id" to offerId,
        "respond_id" to respondId,
    )
}
