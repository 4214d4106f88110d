/*
 * Singleton analytics event that overrides only its name, "sumsub_check_init".
 */
package app.analytics

object SumsubCheckInitEvent : AnalyticsEvent {
    override val eventName: String
        get() = "sumsub_check_init"
}
