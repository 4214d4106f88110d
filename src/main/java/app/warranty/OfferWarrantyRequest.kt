/*
 * Submits a warranty claim for an offer, with a comment and optional photos, and maps the
 * ResponseOfferHistory reply to an Offer through toOfferHistory. Unlike the other warranty
 * requests here, the offer comes wholly from the response rather than from a copy of a passed
 * offer.
 */
package app.warranty

import app.api.request.ApiUseCase
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toOfferHistory
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestOfferWarranty
import ru.syneren.youfix.api.model.ResponseOfferHistory
import ru.syneren.youfix.entity.offer.Offer

class OfferWarrantyRequest(
	override val dependencies: ApiUseCase.Dependencies,
	private val udidProvider: TextProvider,
	private val userAuthDao: UserAuthDao
) : app.api.request.OfferWarrantyRequest<Offer, OfferWarrantyRequest.Params>(),
	DataLoader<Offer, OfferWarrantyRequest.Params> {

	override fun dependencies(): ApiUseCase.Dependencies {
		return dependencies
	}

	override suspend fun transform(result: ResponseOfferHistory, params: Params): Offer {
		return result.toOfferHistory()
	}

	override suspend fun buildRequestParams(params: Params): app.api.request.OfferWarrantyRequest.OfferWarrantyParams {
		return app.api.request.OfferWarrantyRequest.OfferWarrantyParams(
			body = RequestOfferWarranty(params.comment, params.photos.ifEmpty { null }),
			xDeviceId = udidProvider.text,
			authorization = userAuthDao.requireToken(),
			offerId = params.offerId
		)
	}

	data class Params(
		val offerId: Int,
		val comment: String,
		val photos: List<String>
	)

}
