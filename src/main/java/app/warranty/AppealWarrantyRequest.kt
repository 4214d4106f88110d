/*
 * Builds the request for a contractor's warranty appeal and maps the warranty response to a
 * Warranty. buildRequestParams combines the caller's Params with the device id from udidProvider
 * and the token from userAuthDao. transform turns ResponseOfferWarranty into the domain Warranty
 * without using params.
 */
package app.warranty

import app.api.request.ApiUseCase
import app.api.request.WarrantyAppealRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toWarranty
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestNotWarrantyCase
import ru.syneren.youfix.api.model.ResponseOfferWarranty
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Warranty

class AppealWarrantyRequest(
	override val dependencies: ApiUseCase.Dependencies,
	private val udidProvider: TextProvider,
	private val userAuthDao: UserAuthDao
) : WarrantyAppealRequest<Warranty, AppealWarrantyRequest.Params>(), DataLoader<Warranty, AppealWarrantyRequest.Params> {

	override fun dependencies(): ApiUseCase.Dependencies {
		return dependencies
	}

	override suspend fun transform(result: ResponseOfferWarranty, params: Params): Warranty {

		return result.toWarranty()

	}

	override suspend fun buildRequestParams(params: Params): WarrantyAppealRequest.Params {

		val udid = udidProvider.text
		val authToken = userAuthDao.requireToken()

		// The executor comment is sent as commentExecutor in the request body.
		val requestNotWarrantyCase = RequestNotWarrantyCase(commentExecutor = params.executorComment)

		return WarrantyAppealRequest.Params(
			body = requestNotWarrantyCase,
			warrantyId = params.warrantyId,
			xRole = UserRole.CONTRACTOR.apiName,
			xDeviceId = udid,
			authorization = authToken
		)
	}

	data class Params(
		val warrantyId: Int,
		val executorComment: String
	)

}
