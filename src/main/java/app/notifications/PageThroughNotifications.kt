/*
 * Base for paging through notifications, with a factory that fixes the page size.
 */
package app.notifications

import app.base.PageThroughList
import app.common2.Notification2

abstract class PageThroughNotifications : PageThroughList<Notification2>() {
    interface PageThroughNotificationsFactory {
        fun create(pageItemsLimit: Int): PageThroughNotifications
    }
}
