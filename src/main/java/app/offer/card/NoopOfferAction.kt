/*
 * A two-argument offer callback whose invoke ignores both arguments and has no effect.
 */
package app.offer.card

import offer.actions.OfferActions
import ru.syneren.youfix.entity.offer.Offer

internal object NoopOfferAction : (Offer, OfferActions) -> Unit {
    override fun invoke(offer: Offer, actions: OfferActions) {}
}
