/*
 * Builds a NotificationHistoryPresenter from three container lookups plus two fixed values: the
 * literal 20 and Dispatchers.IO.
 */
package app.di

import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import app.dashboard.NotificationHistoryPresenter
import app.notifications.PageThroughNotifications.PageThroughNotificationsFactory
import org.kodein.di.DirectDI
import kotlinx.coroutines.Dispatchers
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal object OrderFactory : (DirectDI) -> NotificationHistoryPresenter {

    override fun invoke(di: DirectDI): NotificationHistoryPresenter {
        // The third argument, 20, and the fifth, Dispatchers.IO, are hard-wired here, so changing
        // either one means editing this factory rather than a binding; Dispatchers.IO is the
        // kotlinx pool meant for blocking calls.
        return NotificationHistoryPresenter(
            di.directDI.Instance(d_2(r_2.d(object : o_2<BasePresenter.Dependencies>() {}.a()), BasePresenter.Dependencies::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<PageThroughNotificationsFactory>() {}.a()), PageThroughNotificationsFactory::class.java), null),
            20,
            di.directDI.Instance(d_2(r_2.d(object : o_2<EventConsumer>() {}.a()), EventConsumer::class.java), null),
            Dispatchers.IO
        )
    }
}
