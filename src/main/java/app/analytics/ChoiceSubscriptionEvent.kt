/*
 * Subscription-choice event whose params getter returns emptyParams on every read.
 */
package app.analytics

object ChoiceSubscriptionEvent : AnalyticsEvent {
    override val eventName: String = "choice_subscription"
    override val params: Map<String, Any>
        get() = emptyParams()
}
