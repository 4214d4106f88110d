/*
 * Adapts the presenter's view into a (state, onConfirm) callback that shows the confirm dialog.
 * Dismissing the dialog is wired to complete the offer.
 */
package app.offer.card

import app.offer.complete.CompleteOfferPresenter
import app.offer.complete.CompletionContract.CompletionState

internal class ShowDialogAction(
	private val presenter: OfferPresenter,
	private val completeOffer: () -> CompleteOfferPresenter?,
) : (CompletionState, () -> Unit) -> Unit {
	override fun invoke(state: CompletionState, onConfirm: () -> Unit) {
		// This is skipped entirely while mvpView is null.
		presenter.mvpView?.showConfirmDialog(state, DismissTargetAction(completeOffer), onConfirm)
	}
}
