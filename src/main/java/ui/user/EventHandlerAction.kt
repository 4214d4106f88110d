/*
 * Handles a completion state by asking the presenter's notification view, if one is attached, to
 * show a confirm dialog for that state. The dialog's confirm action completes the offer in the
 * shared reference, and the given callback is passed through to the dialog as well. For a
 * contractor's confirm-completion notification, the notification is also marked solved.
 */
package ui.user

import app.offer.complete.CompletionContract
import app.offer.complete.CompletionType
import app.offer.complete.CompleteOfferPresenter
import kotlin.jvm.internal.Ref

class EventHandlerAction(
    private val presenter: UserMenuPresenter,
    private val notificationId: Int,
    private val offerPresenter: Ref.ObjectRef<CompleteOfferPresenter?>
): (CompletionContract.CompletionState, () -> Unit) -> Unit {

    override fun invoke(
        state: CompletionContract.CompletionState,
        onDone: () -> Unit
    ) {
        presenter.notificationView
            ?.showConfirmDialog(state, ConfirmEventAction(offerPresenter), onDone)
        // This check runs even when no notification view is attached, so the notification can be
        // marked solved without any dialog being shown.
        if (state is CompletionContract.CompletionState.ContractorCompletion
            && state.type == CompletionType.CONFIRM_COMPLETION_NOTIFICATION) {
            presenter.markNotificationSolved(notificationId)
        }
    }
}
