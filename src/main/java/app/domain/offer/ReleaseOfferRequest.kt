/*
 * Releases an offer through the API on the client's behalf and maps the reply into an Offer. load
 * delegates to the inherited invoke. The overridden hooks build the request from Params and
 * convert the response's offer with toOfferFullExecutor.
 */
package app.domain.offer

import app.api.request.ApiUseCase
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toOfferFullExecutor
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestReleaseOffer
import ru.syneren.youfix.api.model.ResponseOfferWithHistorySig
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer

class ReleaseOfferRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : app.api.request.ReleaseOfferRequest<Offer, ReleaseOfferRequest.Params>(),
    DataLoader<Offer,ReleaseOfferRequest.Params> {

    data class Params(
        val offerID: Int,
        val comment: String
    )

    override suspend fun load(params: Params) = invoke(params)

    override suspend fun transform(result: ResponseOfferWithHistorySig, params: Params): Offer =
        result.offer.toOfferFullExecutor()

    /**
     * Each call reads the device id and auth token afresh, so the current values are sent every
     * time. The role header is always CLIENT, whatever role the caller holds.
     */
    override suspend fun buildRequestParams(params: Params): app.api.request.ReleaseOfferRequest.ReleaseOfferParams =
        app.api.request.ReleaseOfferRequest.ReleaseOfferParams(
            body = RequestReleaseOffer(
                comment = params.comment
            ),
            offerId = params.offerID,
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
            xRole = UserRole.CLIENT.apiName
        )
}
