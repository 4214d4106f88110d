/*
 * Sends the force-match offer request for one respond and gives the caller Unit, so the caller
 * sees success only as the absence of a thrown error. The offer id travels twice: in the body
 * together with the respond id, and as its own param. The device id and the stored token travel
 * with it.
 */
package app.offer.forcematch

import app.api.request.ApiUseCase
import app.api.request.ForceMatchOfferRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestForceMatchOffer
import ru.syneren.youfix.api.model.Success

/**
 * PUT /offers/{id}/match/request: tells the server the contractor closed the expired force-match
 * notice of their respond.
 */
class ForceMatchOffer(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : ForceMatchOfferRequest<Unit, ForceMatchOffer.Params>() {

    data class Params(
        val offerId: Int,
        val respondId: Int
    )

    /**
     * Whatever the Success body holds is dropped here.
     */
    override suspend fun transform(result: Success, params: Params) = Unit

    override suspend fun buildRequestParams(params: Params) = ForceMatchOfferRequest.Params(
        body = RequestForceMatchOffer(params.offerId, params.respondId),
        offerId = params.offerId,
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken()
    )
}
