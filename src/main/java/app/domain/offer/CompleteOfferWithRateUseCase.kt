/*
 * Finishes an offer with a rating, then caches the returned offer under the id taken from params
 * rather than the id in the response.
 */
package app.domain.offer

import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.offer.Offer

class CompleteOfferWithRateUseCase(
    private val request: CompleteOfferWithRateRequest,
    private val offerChangesSource: OfferInfoSource,
) : CompleteOfferWithRate {

    override suspend fun load(params: CompleteOfferWithRate.Params): Offer {
        val offer = request(params)
        offerChangesSource.saveOffer(params.offerId, offer)
        return offer
    }

}
