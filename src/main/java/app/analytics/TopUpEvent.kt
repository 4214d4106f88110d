/*
 * Balance replenishment event. Its params combine two strings with the integer subscriptionId, so
 * the map values are not all strings.
 */
package app.analytics

data class TopUpEvent(
    private val replenishmentMethod: String,
    private val bankName: String,
    private val subscriptionId: Int
) : AnalyticsEvent {

    override val eventName = "replenish_balance"

    override val params = mapOf(
        "replenishment_method" to replenishmentMethod,
        "name_bank" to bankName,
        "subscription_id" to subscriptionId,
    )
}
