/*
 * Callback that calls completeOffer on the presenter the supplier returns at call time.
 */
package app.offer.card

import app.offer.complete.CompleteOfferPresenter

internal class DismissTargetAction(
	private val completeOffer: () -> CompleteOfferPresenter?,
) : () -> Unit {
	override fun invoke() {
		// If the supplier returns null, nothing happens.
		completeOffer()?.completeOffer()
	}
}
