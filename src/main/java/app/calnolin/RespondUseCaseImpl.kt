/*
 * Sends the respond-phone request for an offer and a chosen respond id, authenticated with the
 * device id and the user's required token, and maps the server response to a Respond.
 */
package app.calnolin

import app.api.request.ApiUseCase
import app.api.request.RespondPhoneRequest
import app.common2.TextProvider
import app.mapping.toRespond
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseRespond
import ru.syneren.youfix.entity.model.Respond

class RespondUseCaseImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : RespondPhoneRequest<Respond, CreateRespondUseCase.Params>() {

    override fun dependencies() = dependencies

    /**
     * Only the mapped Respond is returned, so the class's result type parameter is Respond rather
     * than the raw response.
     */
    override suspend fun transform(result: ResponseRespond, params: CreateRespondUseCase.Params) = result.toRespond()

    override suspend fun buildRequestParams(params: CreateRespondUseCase.Params): RespondPhoneParams {
        return RespondPhoneParams(
            params.offer.offerId,
            params.respondId,
            udidProvider.text,
            authorization = userAuthDao.requireToken()
        )
    }
}
