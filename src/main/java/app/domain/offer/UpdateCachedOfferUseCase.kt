/*
 * Writes an already built Offer into the offer cache, keyed by its own offerId, with no network
 * call.
 */
package app.domain.offer

import app.base.DataLoader
import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.offer.Offer

class UpdateCachedOfferUseCase(
    private val offerChangesSource: OfferInfoSource,
) : DataLoader<Unit, Offer> {

    override suspend fun load(params: Offer) {
        offerChangesSource.saveOffer(params.offerId, params)
    }
}
