/*
 * Sends the rate-and-finish API call for an offer and maps the full offer response to an Offer.
 * load forwards to the inherited invoke. buildRequestParams packs the rating and the optional
 * comment into the request body, and sends the offer id, executor id, device id and stored token
 * alongside it.
 */
package app.domain.offer

import app.api.request.ApiUseCase
import app.api.request.OfferRateFinishRequest
import app.common2.TextProvider
import app.mapping.toOfferFull
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestFinishOfferRate
import ru.syneren.youfix.api.model.ResponseOfferFull
import ru.syneren.youfix.entity.offer.Offer

class CompleteOfferWithRateRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val authDao: UserAuthDao,
    private val udidProvider: TextProvider,
) : OfferRateFinishRequest<Offer, CompleteOfferWithRate.Params>(), CompleteOfferWithRate {
    override suspend fun load(params: CompleteOfferWithRate.Params) = invoke(params)

    /**
     * Unlike in CompleteOfferRequest, the response here is already a plain full offer, so it maps
     * directly.
     */
    override suspend fun transform(
        result: ResponseOfferFull,
        params: CompleteOfferWithRate.Params
    ): Offer = result.toOfferFull()

    override suspend fun buildRequestParams(params: CompleteOfferWithRate.Params): Params {

        val authorization = authDao.requireToken()
        val xDeviceId = udidProvider.text
        val rate = RequestFinishOfferRate(params.rating, params.comment)
        return Params(
            body = rate,
            offerId = params.offerId,
            executorId = params.executorId,
            xDeviceId = xDeviceId,
            authorization = authorization
        )
    }
}
