/*
 * Quit-attempt event whose params getter returns emptyParams on every read.
 */
package app.analytics

object UserTriesQuitAppEvent : AnalyticsEvent {
    override val eventName: String = "user_tries_quit_app"

    override val params: Map<String, Any>
        get() = emptyParams()
}
