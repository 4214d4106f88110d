/*
 * Sends the respond-accept request built from AcceptRespondParams and discards the Success body,
 * so a successful call yields Unit.
 */
package app.respond

import app.api.request.ApiUseCase
import app.api.request.RespondAcceptRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestRespondAccept
import ru.syneren.youfix.api.model.Success

class AcceptRespondUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : RespondAcceptRequest<Unit, AcceptRespondUseCase.AcceptRespondParams>(), DataLoader<Unit, AcceptRespondUseCase.AcceptRespondParams> {

    class AcceptRespondParams(val offerId: Int, val respondId: Int, val respondSig: String)

    /**
     * Lets this use case serve as a DataLoader by delegating to the inherited invoke.
     */
    override suspend fun load(params: AcceptRespondParams) = invoke(params)

    override suspend fun transform(result: Success, params: AcceptRespondParams) {
    }

    /**
     * Puts the respond signature into the body and passes both ids alongside it. The device id
     * comes from udidProvider, and the authorization comes from requireToken, called anew on every
     * build.
     */
    override suspend fun buildRequestParams(params: AcceptRespondParams) = Params(
        body = RequestRespondAccept(sig = params.respondSig),
        offerId = params.offerId,
        respondId = params.respondId,
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken()
    )

}
