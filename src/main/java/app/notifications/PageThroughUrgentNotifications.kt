/*
 * Base for paging through urgent notifications by offset.
 */
package app.notifications

import app.base.PageThroughList
import ru.syneren.youfix.entity.notifications.UrgentNotification

abstract class PageThroughUrgentNotifications : PageThroughList<UrgentNotification>()
