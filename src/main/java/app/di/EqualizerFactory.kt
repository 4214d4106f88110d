package app.di

import app.notifications.PageThroughNotifications
import app.notifications.PageThroughNotificationsImpl
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2

/**
 * The notification history's pager factory, over the notifications request.
 */
internal object EqualizerFactory : (n_2) -> PageThroughNotifications.PageThroughNotificationsFactory {
    override fun invoke(di: n_2): PageThroughNotifications.PageThroughNotificationsFactory = PageThroughNotificationsImpl.PageThroughNotificationsFactoryImpl(di.instance())
}
