/*
 * Reads one urgent-notifications snapshot and routes it by total count. Zero calls the
 * no-notifications callback, one goes to the presenter's handler, and more shows an alert with the
 * count.
 */
package ui.user

import app.notifications.UrgentNotificationsInfoSource.UrgentNotificationsInfo
import kotlinx.coroutines.flow.first
import ru.syneren.youfix.entity.notifications.UrgentNotification

class ShowUrgentNotifications(
    private val presenter: UserMenuPresenter,
    private val dependencies: UserMenuPresenter.Dependencies
) {

    suspend fun run() {
        // Suspends until the source emits once; if that snapshot is null, the run ends with no
        // effect.
        val info = dependencies
            .urgentNotificationsInfoSource
            .info
            .first()
            ?: return
        when (info.totalCount) {
            0 -> dependencies.onNoNotifications().invoke()
            // If the count is one but firstItem is null, the run returns and nothing is shown.
            1 -> presenter.handleUrgentNotification(info.firstItem ?: return)
            else -> presenter.notificationView
                ?.showAlert(info.totalCount, null)
        }
    }
}
