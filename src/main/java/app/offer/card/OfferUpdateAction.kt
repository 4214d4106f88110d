/*
 * An offer callback that first updates the presenter's offer, then applies that offer with the
 * given actions.
 */
package app.offer.card

import offer.actions.OfferActions
import ru.syneren.youfix.entity.offer.Offer

internal class OfferUpdateAction(private val presenter: OfferPresenter) : (Offer, OfferActions) -> Unit {
    override fun invoke(offer: Offer, actions: OfferActions) {
        presenter.updateOffer(offer)
        presenter.applyOffer(offer, actions)
    }
}
