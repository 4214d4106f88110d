/*
 * Contract for finishing an offer together with an executor rating, returning the updated Offer.
 */
package app.domain.offer

import app.base.DataLoader
import ru.syneren.youfix.entity.offer.Offer

interface CompleteOfferWithRate : DataLoader<Offer, CompleteOfferWithRate.Params> {

    data class Params(
        val offerId: Int,
        val executorId: Int,
        val rating: Int,
        val comment: String?,
    )
}
