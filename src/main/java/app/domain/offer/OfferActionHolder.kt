/*
 * Declares a holder with one mutable, nullable OfferAction property.
 */
package app.domain.offer

import ru.syneren.youfix.ui.offer.card.actions.OfferAction

interface OfferActionHolder {
    var action: OfferAction?
}
