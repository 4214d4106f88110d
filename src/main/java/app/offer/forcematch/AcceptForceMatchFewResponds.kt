/*
 * Sends one force-match release request covering several responds of a single offer. The request
 * is built as follows: buildRequestParams puts the offer id and the list of respond ids into one
 * body and adds the stored token and the device id. The base ForceMatchReleaseRequest is given
 * these params, and its ResponseOfferFull answer is passed to transform. transform maps that
 * answer to the Offer entity the caller receives.
 */
package app.offer.forcematch

import app.api.request.ApiUseCase
import app.api.request.ForceMatchReleaseRequest
import app.common2.TextProvider
import app.mapping.toOfferFull
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestAcceptForceMatchFewResponds
import ru.syneren.youfix.api.model.ResponseOfferFull
import ru.syneren.youfix.entity.offer.Offer

/**
 * POST /offers/match/release/: the client declines the force-match requests of the given responds.
 * Answers the offer as it stands after.
 */
class AcceptForceMatchFewResponds(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : ForceMatchReleaseRequest<Offer, AcceptForceMatchFewResponds.Params>() {

    /**
     * The respond ids go into the body as one list, in the order given and with any duplicates
     * kept.
     */
    data class Params(
        val offerId: Int,
        val respondIds: List<Int>
    )

    override suspend fun transform(result: ResponseOfferFull, params: Params): Offer = result.toOfferFull()

    override suspend fun buildRequestParams(params: Params) = ForceMatchReleaseRequest.Params(
        body = RequestAcceptForceMatchFewResponds(params.offerId, params.respondIds),
        authorization = userAuthDao.requireToken(),
        xDeviceId = udidProvider.text
    )
}
