/*
 * Fetches the deeplink for an offer id. load hands the id to the inherited invoke, and the
 * overrides supply what the request needs: buildRequestParams pairs the id with the device id and
 * the stored access token, and transform reduces the response to its deeplink string.
 */
package app.domain.offer

import app.api.request.ApiUseCase
import app.api.request.OfferDeeplinkRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import ru.syneren.youfix.api.model.ResponseOfferDeeplink

class DeeplinkLoaderImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OfferDeeplinkRequest<String, Int>(), DeeplinkLoader {

    override suspend fun load(params: Int) = invoke(params)

    /**
     * Throws IllegalArgumentException when the response has no deeplink, so callers never receive
     * null.
     */
    override suspend fun transform(
        result: ResponseOfferDeeplink,
        params: Int
    ): String = requireNotNull(result.deeplink)

    override suspend fun buildRequestParams(params: Int): Params =
        Params(
            xDeviceId = udidProvider.text,
            offerId = params,
            authorization = userAuthDao.accessToken
        )
}
