/*
 * Shows a retry option whose action completes the offer immediately.
 */
package app.offer.card

import app.offer.complete.CompleteOfferPresenter

internal class ReleaseViewAction(
	private val presenter: OfferPresenter,
	private val completeOffer: () -> CompleteOfferPresenter?,
) : () -> Unit {
	override fun invoke() {
		// If no view is attached, nothing is shown.
		presenter.mvpView?.showRetryOption(ReleaseTargetAction(completeOffer))
	}
}
