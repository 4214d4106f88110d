/*
 * Analytics event for a subscription-management button. The chosen action's analyticsName becomes
 * the "button" parameter, so EXTENSION sends "extend".
 */
package app.analytics

data class SubscriptionManagementEvent(private val type: SubscriptionAction) : AnalyticsEvent {
    override val eventName: String = "clk_subscription_management"
    override val params: Map<String, Any> = mapOf("button" to type.analyticsName)

    override fun toString(): String = "ToSubscriptionSelectionScreen(type=$type)"

    enum class SubscriptionAction(val analyticsName: String) {
        SUBSCRIPTION("subscribe"),
        EXTENSION("extend");
    }
}
