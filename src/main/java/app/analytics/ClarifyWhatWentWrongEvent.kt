/*
 * Reports an offer as not completed, with its id under "offer_id". The name and the map are both
 * fixed at construction.
 */
package app.analytics

data class ClarifyWhatWentWrongEvent(
    private val offerId: Int
) : AnalyticsEvent {
    override val eventName: String = "offer_not_completed"

    override val params: Map<String, Any> = mapOf("offer_id" to offerId)
}
