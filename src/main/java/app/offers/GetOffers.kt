/*
 * Declares a loader of offer lists paged by limit and offset and scoped to one order tab.
 */
package app.offers

import app.base.DataLoader
import app.order.model.OrderTab
import ru.syneren.youfix.entity.offer.Offer

interface GetOffers : DataLoader<List<Offer>, GetOffers.Params> {
    data class Params(
        val limit: Int,
        val offset: Int,
        val type: OrderTab
    )
}
