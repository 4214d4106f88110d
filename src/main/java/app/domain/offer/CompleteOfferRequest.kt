/*
 * Sends the offer-finish API call and maps the signed response's offer to a full Offer. load
 * forwards to invoke, which is inherited from OfferFinishRequest. buildRequestParams and transform
 * are the hooks that fill in the request and convert its result.
 */
package app.domain.offer

import app.api.request.ApiUseCase
import app.api.request.OfferFinishRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toOfferFull
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseOfferFullSig
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer

class CompleteOfferRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
) :
    OfferFinishRequest<Offer, CompleteOfferRequest.Params>(),
    DataLoader<Offer, CompleteOfferRequest.Params> {
    override suspend fun load(params: Params) = invoke(params)

    override suspend fun transform(
        result: ResponseOfferFullSig,
        params: Params
    ): Offer =
        with(result) { offer.toOfferFull() }

    /**
     * Reads the device id and stored token on each call, so every request carries the current
     * values; the role is sent as its apiName.
     */
    override suspend fun buildRequestParams(params: Params): OfferFinishRequest.Params {
        return OfferFinishRequest.Params(
            offerId = params.offerId,
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
            xRole = params.role.apiName
        )
    }

    /**
     * The role sent here also picks the caching branch in CompleteAndCacheOfferUseCase.
     */
    data class Params(
        val offerId: Int,
        val role: UserRole,
    )
}
