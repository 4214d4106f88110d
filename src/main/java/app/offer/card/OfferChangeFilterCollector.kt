/*
 * Passes on to the wrapped collector only updates that carry this offer's id and an offer unequal
 * to the held one.
 */
package app.offer.card

import app.offers.OfferInfoSource.OfferInfo
import kotlinx.coroutines.flow.FlowCollector
import ru.syneren.youfix.entity.offer.Offer

class OfferChangeFilterCollector(
    private val collector: FlowCollector<OfferInfo>,
    private val offer: Offer
) : FlowCollector<OfferInfo> {
    override suspend fun emit(value: OfferInfo) {
        when {
            // An equal offer with the same id is dropped, and so is any other id.
            value.offerId == offer.offerId && value.offer != offer -> collector.emit(value)
        }
    }
}
