package app.di

import app.notifications.PageThroughUrgentNotifications
import app.notifications.PageThroughUrgentNotificationsImpl
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2

/**
 * Urgent notifications, 20 a page.
 */
internal object CatalogFactory : (n_2) -> PageThroughUrgentNotifications {
    override fun invoke(di: n_2): PageThroughUrgentNotifications = PageThroughUrgentNotificationsImpl(20, di.instance(), di.instance())
}
