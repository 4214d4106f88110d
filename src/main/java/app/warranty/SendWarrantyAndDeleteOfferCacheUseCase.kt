/*
 * Sends the warranty claim and saves the returned offer in the offer source under params.offerId,
 * not under the id on the returned offer.
 */
package app.warranty

import app.base.DataLoader
import app.offers.OfferInfoSource

class SendWarrantyAndDeleteOfferCacheUseCase(
	private val request: OfferWarrantyRequest,
	private val offerChangesSource: OfferInfoSource
) : DataLoader<Unit, OfferWarrantyRequest.Params> {

	override suspend fun load(params: OfferWarrantyRequest.Params) {

		val offer = request.load(params)

		offerChangesSource.saveOffer(params.offerId, offer)

	}
}
