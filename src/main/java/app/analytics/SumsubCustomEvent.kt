/*
 * Forwards a Sumsub event with the caller's parameters, naming it with the suffix "_sumsub", so
 * "X" becomes "X_sumsub".
 */
package app.analytics

class SumsubCustomEvent(
    private val sumsubEvent: String,
    override val params: Map<String, Any>
) : AnalyticsEvent {
    override val eventName: String
        get() = "${sumsubEvent}_sumsub"
}
