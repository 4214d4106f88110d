/*
 * Runs FinishWarrantyRequest, saves the returned offer under its id in the offer source, then
 * returns that same offer so callers see what was stored.
 */
package app.warranty

import app.base.DataLoader
import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.offer.Offer

class FinishWarrantyAndUpdateOffer(
	private val finishWarrantyRequest: FinishWarrantyRequest,
	private val offerChangesSource: OfferInfoSource
) : DataLoader<Offer, FinishWarrantyRequest.Params> {

	override suspend fun load(params: FinishWarrantyRequest.Params): Offer {
		val offer = finishWarrantyRequest.load(params)
		offerChangesSource.saveOffer(offer.id, offer)
		return offer
	}
}
