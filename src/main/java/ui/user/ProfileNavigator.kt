package ui.user

import app.offer.complete.CompletionContract
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.notifications.UrgentNotification
import ru.syneren.youfix.ui.user.NoMatchesNotificationPresenter

/**
 * Navigation and notification display for the profile screen.
 */
interface ProfileNavigator {

    fun showUrgentText(text: String)
    fun showNotificationCount(taskId: Int)
    /**
     * The urgent variants all take the notification being displayed; taskId is the trigger name and may be null.
     */
    fun showRateExecutor(text: String, taskId: String?, notification: UrgentNotification)
    fun showForceMatch(text: String, taskId: String?, notification: UrgentNotification)
    fun showRemovedAvatar(text: String, taskId: String?, notification: UrgentNotification)
    fun showRemovedPortfolioImages(text: String, taskId: String?, notification: UrgentNotification)
    fun showAddDocsSuggestion(text: String, notification: UrgentNotification)
    fun showAlert(number: Int, notification: UrgentNotification?)
    fun showConfirmEmail(taskId: String, notification: UrgentNotification, text: String)
    fun showDocsSuggestion(text: String, notification: UrgentNotification)
    fun shareApp(text: String)
    fun showBalance(balance: User.Balance)
    fun showMessage(number: String)
    fun openLink(link: String)
    fun clearNotifications()
    /**
     * Both callbacks come from the caller, so the confirm and cancel outcomes are handled outside
     * the navigator.
     */
    fun showConfirmDialog(state: CompletionContract.CompletionState, onConfirm: () -> Unit, onCancel: () -> Unit)
    /**
     * onFinish runs when the user confirms.
     */
    fun showAction(onFinish: () -> Unit)
    /**
     * buttonText and notification are passed together with the screen params.
     */
    fun showNoMatches(notificationOf: NoMatchesNotificationPresenter.Params, buttonText: String, notification: UrgentNotification)

    fun showBecomeExecutorSheet()
    fun closeDrawer()
}
