/*
 * Singleton analytics event that overrides only its name, "executor_did_job".
 */
package app.analytics

object ExecutorDidJobEvent : AnalyticsEvent {
    override val eventName: String
        get() = "executor_did_job"
}
