/*
 * Pays an offer through the API-layer PayOfferRequest, imported as ApiPayOfferRequest because the
 * local interface has the same name. buildRequestParams wraps the id and amount in a
 * RequestPayOffer body together with the stored auth token. transform returns the server's Success
 * unchanged.
 */
package payment

import app.api.request.ApiUseCase
import app.api.request.PayOfferRequest as ApiPayOfferRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestPayOffer
import ru.syneren.youfix.api.model.Success

class PayOfferRequestImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao
) : ApiPayOfferRequest<Success, PayOfferRequest.Params>(),
    PayOfferRequest {

    /**
     * This runs on each call, so the token is fetched per request rather than held.
     */
    override suspend fun buildRequestParams(params: PayOfferRequest.Params): ApiPayOfferRequest.Params =
        ApiPayOfferRequest.Params(
            RequestPayOffer(
                amount = params.amount,
                offerId = params.offerId
            ),
            authorization = userAuthDao.requireToken()
        )

    override suspend fun transform(
        result: Success,
        params: PayOfferRequest.Params
    ): Success = result

}
