/*
 * Builds the request that marks a warranty as failed and turns the warranty response into an
 * updated Offer. buildRequestParams reads the device id and auth token at call time and sends the
 * failing comment in a RequestComment body. transform keeps the rest of the caller's offer and
 * swaps in the new warranty.
 */
package app.warranty

import app.api.request.ApiUseCase
import app.api.request.OfferWarrantyRequest2
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toWarranty
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestComment
import ru.syneren.youfix.api.model.ResponseOfferWarranty
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer

class FailWarrantyRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OfferWarrantyRequest2<Offer, FailWarrantyRequest.FailWarrantyParams>(), DataLoader<Offer, FailWarrantyRequest.FailWarrantyParams> {

    override fun dependencies(): ApiUseCase.Dependencies {
        return dependencies
    }

    override suspend fun transform(result: ResponseOfferWarranty, params: FailWarrantyParams): Offer {

        val warranty = result.toWarranty()

        return params.offer.copy(warranty = warranty)
    }

    override suspend fun buildRequestParams(params: FailWarrantyParams): Params {

        val udid = udidProvider.text
        val authToken = userAuthDao.requireToken()

        // The role header comes from the caller's userRole, so the same request serves whichever
        // role is passed.
        return Params(
            body = RequestComment(params.warrantyFailingComment),
            warrantyId = params.warrantyId,
            xRole = params.userRole.apiName,
            xDeviceId = udid,
            authorization = authToken
        )
    }

    /**
     * offer is used only by transform, as the base for the returned copy, and is never sent.
     */
    class FailWarrantyParams(
        val offer: Offer,
        val warrantyId: Int,
        val warrantyFailingComment: String,
        val userRole: UserRole
    )


}
