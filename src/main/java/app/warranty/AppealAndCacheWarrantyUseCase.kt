/*
 * Sends a warranty appeal, then stores the passed offer with the returned warranty in the offer
 * source. Nothing is returned.
 */
package app.warranty

import app.base.DataLoader
import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.offer.Offer

class AppealAndCacheWarrantyUseCaseUseCase(
	private val appealWarrantyRequest: AppealWarrantyRequest,
	private val offerChangesSource: OfferInfoSource
) : DataLoader<Unit, AppealAndCacheWarrantyUseCaseUseCase.AppealAndCacheParams> {

	override suspend fun load(params: AppealAndCacheParams) {

		val appealWarrantyParams = params.warrantyParams
		val offerId = params.offer.id

		val warranty = appealWarrantyRequest.load(appealWarrantyParams)

		val offerCopy = params.offer.copy(warranty = warranty)
		offerChangesSource.saveOffer(offerId, offerCopy)

	}

	/**
	 * Both fields must be set before load runs, because reading an unset lateinit property throws.
	 */
	class AppealAndCacheParams {
		lateinit var warrantyParams: AppealWarrantyRequest.Params
		lateinit var offer: Offer
	}

}
