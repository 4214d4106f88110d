/*
 * Declares what a notifications screen can show: messages, confirmation dialogs with OK and cancel
 * callbacks, unread counts, dismissal actions, urgent notifications and offers.
 */
package app.dashboard

import app.offer.complete.CompletionContract
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.notifications.CustomUrgentNotification

interface NotificationsView {

    fun showMessage(message: String)

    fun showConfirmation(state: CompletionContract.CompletionState, onOkClick: () -> Unit, onCancelClick: () -> Unit)

    fun showUnreadCount(count: Int)

    fun showOnDismiss(onDismissAction: () -> Unit)

    fun showUrgentNotification(notification: CustomUrgentNotification, user: User?)

    fun showOffer(offerId: Int)
}
