/*
 * Callback that receives the Offer a user selected.
 */
package ui.user

import ru.syneren.youfix.entity.offer.Offer

interface OfferSelectionListener {
    fun onOfferSelected(offer: Offer)
}
