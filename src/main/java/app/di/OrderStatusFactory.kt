package app.di

import app.notifications.UrgentNotificationsInfoSource
import kotlinx.coroutines.Dispatchers
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2

/**
 * The count and state of the urgent notifications, worked on the default dispatcher.
 */
internal object OrderStatusFactory : (n_2) -> UrgentNotificationsInfoSource {
    override fun invoke(di: n_2): UrgentNotificationsInfoSource = UrgentNotificationsInfoSource(di.instance(), Dispatchers.Default, di.instance(), di.instance(), di.instance(), di.instance())
}
