/*
 * Network side of AcceptForceMatch. buildRequestParams puts only the optional comment into the
 * body and carries the offer id and respond id as separate params, next to the stored token and
 * the device id. transform maps the ResponseOfferFull answer to the Offer entity.
 */
package app.offer.forcematch

import app.api.request.AcceptForceMatchRequest
import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.mapping.toOfferFull
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestAcceptForceMatch
import ru.syneren.youfix.api.model.ResponseOfferFull
import ru.syneren.youfix.entity.offer.Offer

/**
 * POST /offers/{id}/match/{respondId}/accept/ with the client's comment.
 */
class AcceptForceMatchNetwork(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : AcceptForceMatchRequest<Offer, AcceptForceMatch.Params>(), AcceptForceMatch {

    override suspend fun transform(result: ResponseOfferFull, params: AcceptForceMatch.Params): Offer = result.toOfferFull()

    /**
     * The comment defaults to null in AcceptForceMatch.Params, and that null goes into
     * RequestAcceptForceMatch unchanged.
     */
    override suspend fun buildRequestParams(params: AcceptForceMatch.Params) = Params(
        body = RequestAcceptForceMatch(params.comment),
        authorization = userAuthDao.requireToken(),
        offerId = params.offerId,
        respondId = params.respondId,
        xDeviceId = udidProvider.text
    )
}
