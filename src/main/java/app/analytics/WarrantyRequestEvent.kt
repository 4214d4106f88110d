/*
 * Analytics event for a warranty request. The params getter builds a new map of the photo count
 * and offer id on every read.
 */
package app.analytics

class WarrantyRequestEvent(
    private val photoCount: Int,
    private val offerId: Int,
) : AnalyticsEvent {

    override val eventName: String
        get() = "clk_request_warranty"
    override val params: Map<String, Any>
        get() = mapOf(
            "photo_count" to photoCount,
            "offer_id" to offerId
        )
}
