/*
 * Singleton analytics event that overrides only its name, "executor_not_do_job".
 */
package app.analytics

object ExecutorNotDoJobEvent : AnalyticsEvent {
    override val eventName: String
        get() = "executor_not_do_job"
}
