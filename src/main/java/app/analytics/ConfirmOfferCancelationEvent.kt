/*
 * Click event confirming an offer cancellation, with the offer id stored once under "offer_id".
 */
package app.analytics

data class ConfirmOfferCancelationEvent(
    private val offerId: Int
) : AnalyticsEvent {
    override val eventName: String = "clk_confirm_cancel_offer"

    override val params: Map<String, Any> = mapOf("offer_id" to offerId)
}
