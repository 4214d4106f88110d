/*
 * FetchRespondsUseCase is implemented on top of OfferRespondsRequest. The load call delegates to
 * the inherited invoke, and buildRequestParams fills in the offer id, device id and authorization.
 * The transform step maps each server respond with toRespond and keeps the server's order.
 */
package app.respond

import app.api.request.ApiUseCase
import app.api.request.OfferRespondsRequest
import app.common2.TextProvider
import app.mapping.toRespond
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseResponds
import ru.syneren.youfix.entity.model.Respond

/**
 * Fetches the responds of an offer from the server; the offer's client is expected to be signed in.
 */
class FetchRespondsRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OfferRespondsRequest<List<Respond>, FetchRespondsUseCase.OfferIdParams>(), FetchRespondsUseCase {

    override suspend fun load(params: FetchRespondsUseCase.OfferIdParams) = invoke(params)

    /**
     * An empty responds list in the answer yields an empty list, not an error.
     */
    override suspend fun transform(result: ResponseResponds, params: FetchRespondsUseCase.OfferIdParams): List<Respond> =
        result.responds.map { it.toRespond() }

    /**
     * The token is read through requireToken each time a request is built, so it reflects the
     * current sign-in.
     */
    override suspend fun buildRequestParams(params: FetchRespondsUseCase.OfferIdParams) = OfferRespondsParams(
        offerId = params.offerId,
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken()
    )
}
