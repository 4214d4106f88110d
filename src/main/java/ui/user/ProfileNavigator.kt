package ui.user

import app.offer.complete.CompletionContract
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.notifications.UrgentNotification
import ru.syneren.youfix.ui.user.NoMatchesNotificationPresenter

/**
 * Navigation and notification display for the profile screen.
 */
interface ProfileNavigator {

    fun showNotification(message: String)
    fun showNotificationCount(count: Int)
    /**
     * The showUrgent variants all take the notification being displayed. Title may be null.
     */
    fun showUrgent(title: String?, content: String, urgentNotification: UrgentNotification)
    fun showUrgentNotification(title: String?, content: String, urgentNotification: UrgentNotification)
    fun showUrgentMessage(title: String?, content: String, urgentNotification: UrgentNotification)
    fun showUrgentText(title: String?, content: String, urgentNotification: UrgentNotification)
    fun showUrgentDialog(content: String, urgentNotification: UrgentNotification)
    fun showUrgentCount(count: Int, urgentNotification: UrgentNotification)
    fun showUrgentWithAction(content: String, urgentNotification: UrgentNotification, actionLabel: String)
    fun showUrgentLink(content: String, urgentNotification: UrgentNotification)
    fun showWarning(message: String)
    fun showBalance(balance: User.Balance)
    fun showMessage(message: String)
    fun showText(text: String)
    fun clearNotifications()
    /**
     * Both callbacks come from the caller, so the confirm and cancel outcomes are handled outside
     * the navigator.
     */
    fun showConfirmDialog(completionDate: CompletionContract.CompletionState, onStart: () -> Unit, onCancel: () -> Unit)
    /**
     * Despite the name, actionLabel is a callback, not text.
     */
    fun showAction(actionLabel: () -> Unit)
    /**
     * orderId and notificationType are passed together with the screen params.
     */
    fun showNoMatches(params: NoMatchesNotificationPresenter.Params, orderId: String, notificationType: UrgentNotification)

    fun openSettings()
    fun openMainScreen()
}
