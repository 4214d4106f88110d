/*
 * Fetches a warranty by id and maps the ResponseOfferWarranty to a Warranty. It takes
 * SolveWarrantyUseCase.Params as input but reads only warrantyId from them.
 */
package app.warranty

import app.api.request.ApiUseCase
import app.api.request.WarrantyDealRequest
import app.common2.TextProvider
import app.mapping.toWarranty
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseOfferWarranty
import ru.syneren.youfix.entity.offer.Warranty

class WarrantyFetchRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val authDao: UserAuthDao,
    private val udidProvider: TextProvider
) : WarrantyDealRequest<Warranty, SolveWarrantyUseCase.Params>() {

    override fun dependencies(): ApiUseCase.Dependencies {
        return dependencies
    }

    override suspend fun transform(
        result: ResponseOfferWarranty,
        params: SolveWarrantyUseCase.Params
    ): Warranty {
        return result.toWarranty()
    }

    /**
     * Only the warranty id, token and device id go into the request. Unlike the other warranty
     * requests, no role header is set here.
     */
    override suspend fun buildRequestParams(params: SolveWarrantyUseCase.Params): Params {
        return Params(
            warrantyId = params.warrantyId,
            authorization = authDao.requireToken(),
            xDeviceId = udidProvider.text
        )
    }

}
