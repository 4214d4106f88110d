/*
 * A screen event for notifications_screen; its eventName and params come from the ScreenEvent
 * defaults.
 */
package app.analytics

object NotificationsScreenEvent : ScreenEvent {
    override val screenName: String = "notifications_screen"

    override val eventName: String
        get() = super.eventName

    override val params: Map<String, Any>
        get() = super.params

}
