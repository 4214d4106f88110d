/*
 * Singleton analytics event that overrides only its name, "did_task_myself".
 */
package app.analytics

object DidTaskMyselfEvent : AnalyticsEvent {
    override val eventName: String
        get() = "did_task_myself"
}
