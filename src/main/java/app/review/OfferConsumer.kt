/*
 * Single-method sink that receives an Offer through accept.
 */
package app.review

import ru.syneren.youfix.entity.offer.Offer

interface OfferConsumer {
    fun accept(offer: Offer)
}
