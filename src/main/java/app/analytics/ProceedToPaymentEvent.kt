/*
 * Payment step for a chosen subscription; params hold its id, and equality and toString use only
 * subscriptionId.
 */
package app.analytics

data class ProceedToPaymentEvent(private val subscriptionId: Int) : AnalyticsEvent {
    override val eventName: String = "switch_subscription_payment"
    override val params: Map<String, Any> = mapOf("subscriptionId" to subscriptionId)

    override fun toString(): String = "ProceedToPayment(subscriptionId=$subscriptionId)"
}
