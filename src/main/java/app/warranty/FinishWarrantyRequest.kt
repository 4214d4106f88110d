/*
 * Builds the finish-warranty request and returns the caller's offer with the warranty from the
 * response. The request has no body: only the warranty id, role header, device id and auth token
 * are sent.
 */
package app.warranty

import app.api.request.ApiUseCase
import app.api.request.WarrantyFinishEndpoint
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toWarranty
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseOfferWarranty
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer

class FinishWarrantyRequest(
	override val dependencies: ApiUseCase.Dependencies,
	private val udidProvider: TextProvider,
	private val userAuthDao: UserAuthDao
) : WarrantyFinishEndpoint<Offer, FinishWarrantyRequest.Params>(),
	DataLoader<Offer, FinishWarrantyRequest.Params> {

	override fun dependencies(): ApiUseCase.Dependencies {
		return dependencies
	}

	override suspend fun transform(result: ResponseOfferWarranty, params: Params): Offer {

		val warranty = result.toWarranty()

		// Other fields of the returned offer come from params.offer as given, not from the server.
		return params.offer.copy(warranty = warranty)

	}

	override suspend fun buildRequestParams(params: Params): WarrantyFinishEndpoint.Params {

		return WarrantyFinishEndpoint.Params(
			warrantyId = params.warrantyId,
			xRole = params.role.apiName,
			xDeviceId = udidProvider.text,
			authorization = userAuthDao.requireToken(),
		)
	}

	/**
	 * offer serves only as the base for transform's result, and role sets the role header.
	 */
	data class Params(
		val offer: Offer,
		val warrantyId: Int,
		val role: UserRole
	)

}
