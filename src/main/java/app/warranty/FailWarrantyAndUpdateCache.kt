/*
 * Runs FailWarrantyRequest, saves the resulting offer in the offer source under that offer's id,
 * and returns it to the caller.
 */
package app.warranty

import app.base.DataLoader
import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.offer.Offer

class FailWarrantyAndUpdateCache(
	private val failWarranty: FailWarrantyRequest,
	private val offerChangesSource: OfferInfoSource
) : DataLoader<Offer, FailWarrantyRequest.FailWarrantyParams> {

	override suspend fun load(params: FailWarrantyRequest.FailWarrantyParams): Offer {

		val offer = failWarranty.load(params)
		offerChangesSource.saveOffer(offer.id, offer)
		return offer
	}
}
