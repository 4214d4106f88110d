/*
 * params is built once at construction rather than on each read, and data class equality compares
 * only offerId.
 */
package app.analytics

data class WarrantyDialogDoneClickEvent(
    private val offerId: Int
) : AnalyticsEvent {
    override val eventName: String = "clk_warranty_done"

    override val params: Map<String, Any> = mapOf(
        "offer_id" to offerId
    )
}
