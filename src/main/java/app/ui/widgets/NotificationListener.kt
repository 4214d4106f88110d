package app.ui.widgets

/**
 * Header and message are resource ids; message may be left out.
 */
interface NotificationListener {

    /**
     * Shows a notification with a header and an optional message.
     */
    fun showDefaultNotification(header: Int, message: Int? = null)

    fun cancelNotification(id: Int)
}
