package app.di

import app.dashboard.UrgentNotificationListPresenter
import org.kodein.di.DirectDI as n_2
import org.kodein.di.instance
import kotlinx.coroutines.Dispatchers as f1_2

/**
 * Builds the urgent notifications presenter; its work runs on the IO dispatcher, the rest comes
 * from the container.
 */
internal object UrgentNotificationListFactory : (n_2) -> UrgentNotificationListPresenter {

    override fun invoke(di: n_2): UrgentNotificationListPresenter = UrgentNotificationListPresenter(
        di.instance(), di.instance(), di.instance(), di.instance(), di.instance(), di.instance(),
        di.instance(), di.instance(), di.instance(), di.instance(), di.instance(), f1_2.IO,
        di.instance(), di.instance(),
    )
}
