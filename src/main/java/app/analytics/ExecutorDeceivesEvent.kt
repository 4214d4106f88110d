/*
 * Singleton analytics event that overrides only its name, "executor_deceives".
 */
package app.analytics

object ExecutorDeceivesEvent : AnalyticsEvent {
    override val eventName: String
        get() = "executor_deceives"
}
