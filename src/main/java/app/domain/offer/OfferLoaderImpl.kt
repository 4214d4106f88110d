/*
 * Loads the full Offer for an offer id. load hands the id to the inherited invoke. The overrides
 * request Infinite cache control, build params from the device id and a required token, and
 * convert the ResponseOfferFull with toOfferFull.
 */
package app.domain.offer

import app.api.request.ApiUseCase
import app.api.request.OfferFullEndpoint
import app.common2.TextProvider
import app.mapping.toOfferFull
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseOfferFull
import ru.syneren.youfix.entity.offer.Offer

class OfferLoaderImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OfferFullEndpoint<Offer, Int>(), OfferDetailsLoader {
    override fun cacheControl(params: OfferFullEndpoint.Params): ApiUseCase.CacheControl =
        ApiUseCase.CacheControl.Infinite

    override suspend fun load(params: Int) = invoke(params)

    override suspend fun transform(
        result: ResponseOfferFull,
        params: Int
    ): Offer = result.toOfferFull()

    /**
     * Uses requireToken, unlike the other loaders here, which pass userAuthDao.accessToken
     * directly.
     */
    override suspend fun buildRequestParams(params: Int): OfferFullEndpoint.Params =
        OfferFullEndpoint.Params(
            offerId = params,
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
            ifNoneMatch = null
        )
}
