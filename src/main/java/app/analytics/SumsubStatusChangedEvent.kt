/*
 * Reports a Sumsub status change, passing the given status string unchanged under "sumsub_status".
 */
package app.analytics

class SumsubStatusChangedEvent(private val status: String): AnalyticsEvent {
    override val eventName: String
        get() = "sumsub_did_change_status"
    override val params: Map<String, Any>
        get() = mapOf("sumsub_status" to status)
}
