/*
 * Single-method callback invoked with an Offer through onOffer.
 */
package app.review

import ru.syneren.youfix.entity.offer.Offer

interface OfferListener {
    fun onOffer(offer: Offer)
}
