/*
 * GetRespondUseCase is implemented over RespondRequest. The offer id and respond id select one
 * respond, and the answer is mapped to a Respond with toRespond.
 */
package app.respond

import app.api.request.ApiUseCase
import app.api.request.RespondRequest
import app.common2.TextProvider
import app.mapping.toRespond
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseRespond
import ru.syneren.youfix.entity.model.Respond

class GetRespondRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : RespondRequest<Respond, GetRespondUseCase.OfferRespondParams>(), GetRespondUseCase {

    /**
     * The load call delegates to the inherited invoke, which is fed by the parameters and the
     * transform below.
     */
    override suspend fun load(params: GetRespondUseCase.OfferRespondParams) = invoke(params)

    override suspend fun transform(result: ResponseRespond, params: GetRespondUseCase.OfferRespondParams): Respond =
        result.toRespond()

    /**
     * Both ids are sent along with the device id and the token from requireToken, which is read
     * again for every request.
     */
    override suspend fun buildRequestParams(params: GetRespondUseCase.OfferRespondParams) = RespondParams(
        offerId = params.offerId,
        respondId = params.respondId,
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken()
    )
}
