/*
 * Fetches an access token. It fills the token request with the device id and stored auth token,
 * then returns only the token string from the response.
 */
package app.user

import app.api.request.ApiUseCase
import app.api.request.SumsubTokenRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseSUMSUBAccessToken

class AccessTokenLoader(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val authDao: UserAuthDao
) : SumsubTokenRequest<String, Unit>() {

    override suspend fun transform(
        result: ResponseSUMSUBAccessToken,
        params: Unit
    ): String = result.accessToken

    /**
     * This runs on each call, so the device id and auth token are read at request time, not at
     * construction.
     */
    override suspend fun buildRequestParams(params: Unit): SumsubTokenRequest.Params =
        SumsubTokenRequest.Params(
            xDeviceId = udidProvider.text,
            authorization = authDao.requireToken()
        )
}
