/*
 * Submits a rating, then saves the offer that the request returns under that offer's id. If the
 * request throws, nothing is saved.
 */
package app.offer.rate

import app.base.DataLoader
import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.offer.Offer

class SendAndCacheReviewUseCase(
  private val request: OfferRateRequest,
  private val offerChangesSource: OfferInfoSource
) : DataLoader<Unit, OfferRateRequest.Params> {

  override suspend fun load(params: OfferRateRequest.Params) {
    request.load(params).also {
      offerChangesSource.saveOffer(it.offerId, it)
    }
  }
}
