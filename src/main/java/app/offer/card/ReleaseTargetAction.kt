/*
 * Callback that calls completeOfferImmediately on the presenter the supplier currently returns. It
 * does nothing on null.
 */
package app.offer.card

import app.offer.complete.CompleteOfferPresenter

internal class ReleaseTargetAction(
	private val completeOffer: () -> CompleteOfferPresenter?,
) : () -> Unit {
	override fun invoke() {
		completeOffer()?.completeOfferImmediately()
	}
}
