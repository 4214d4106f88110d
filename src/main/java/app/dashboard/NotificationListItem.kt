/*
 * Models the two row kinds in the notification history: day headers and individual notifications.
 */
package app.dashboard

import org.threeten.bp.ZonedDateTime

sealed class NotificationListItem {

    data class Header(val isNewNotificationsHeader: Boolean, val date: ZonedDateTime) : NotificationListItem()

    data class Notification(
        val id: Int,
        val title: String?,
        val body: String?
    ) : NotificationListItem()
}
