/*
 * Wraps a GetOfferFull loader so that each offer it loads is also saved to OfferInfoSource under
 * the requested id. If load throws, nothing is saved and the exception propagates.
 */
package app.offer.forcematch

import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.offer.Offer

internal class RequestForceMatchUseCase(
    private val request: GetOfferFull,
    private val offerChangesSource: OfferInfoSource
) : GetOfferFull {

    override suspend fun load(params: GetOfferFull.Params): Offer {
        val offer = request.load(params)
        offerChangesSource.saveOffer(params.offerId, offer)
        return offer
    }
}
