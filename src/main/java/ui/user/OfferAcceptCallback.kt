/*
 * Runs onAccepted first, then opens the given offer in the presenter's view.
 */
package ui.user

import ru.syneren.youfix.entity.offer.Offer

private class OfferAcceptCallback(
    private val presenter: UserMenuPresenter,
    private val onAccepted: () -> Unit
) : (Offer) -> Unit {
    override fun invoke(offer: Offer) {
        onAccepted()
        presenter.getViewOf().openOffer(offer)
    }
}
