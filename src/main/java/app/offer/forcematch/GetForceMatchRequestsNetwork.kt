/*
 * Network side of GetForceMatchRequests. The request has no body, only the offer id, the device id
 * and the stored token. Its ResponseOfferMinimal answer is mapped by toOfferForceMatchRequests
 * into the OfferForceMatchRequests entity.
 */
package app.offer.forcematch

import app.api.request.ApiUseCase
import app.api.request.OfferMatchRequest
import app.common2.TextProvider
import app.mapping.toOfferForceMatchRequests
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseOfferMinimal
import ru.syneren.youfix.entity.offer.OfferForceMatchRequests

/**
 * GET /offers/match/offer/{id}: the offer with the responds whose contractors asked for a force-match.
 */
class GetForceMatchRequestsNetwork(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OfferMatchRequest<OfferForceMatchRequests, GetForceMatchRequests.Params>(), GetForceMatchRequests {

    /**
     * The mapping uses only the response; the params play no part in the result.
     */
    override suspend fun transform(result: ResponseOfferMinimal, params: GetForceMatchRequests.Params) =
        result.toOfferForceMatchRequests()

    override suspend fun buildRequestParams(params: GetForceMatchRequests.Params) = Params(
        offerId = params.offerId,
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken()
    )
}
