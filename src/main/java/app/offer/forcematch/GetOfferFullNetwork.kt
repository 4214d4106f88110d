package app.offer.forcematch

import app.api.request.ApiUseCase
import app.api.request.MatchRequestRequest
import app.common2.TextProvider
import app.mapping.toOfferFull
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseOfferFull
import ru.syneren.youfix.entity.offer.Offer

/**
 * POST /offers/{id}/match/request: the contractor asks the client to confirm they agreed on the
 * work. Answers the offer as the server has it after.
 */
class GetOfferFullNetwork(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : MatchRequestRequest<Offer, GetOfferFull.Params>(), GetOfferFull {

    override suspend fun transform(result: ResponseOfferFull, params: GetOfferFull.Params): Offer = result.toOfferFull()

    override suspend fun buildRequestParams(params: GetOfferFull.Params) = Params(
        offerId = params.offerId,
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken()
    )
}
