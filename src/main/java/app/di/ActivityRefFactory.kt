package app.di

import app.notifications.UserNotifiedDao
import notifications.UrgentNotificationState
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2

/**
 * Whether the user was told of the urgent notifications, kept in the activity's saved state.
 */
internal object ActivityRefFactory : (n_2) -> UserNotifiedDao {
    override fun invoke(di: n_2): UserNotifiedDao = UrgentNotificationState(di.instance())
}
