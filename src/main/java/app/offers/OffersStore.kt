/*
 * Keeps a list of offers, or null, for each order tab.
 */
package app.offers

import app.order.model.OrderTab
import ru.syneren.youfix.entity.offer.Offer

interface OffersStore {
    fun setOffers(offerSource: OrderTab, offers: List<Offer>?)
    fun getOffers(offerSource: OrderTab) : List<Offer>?
}
