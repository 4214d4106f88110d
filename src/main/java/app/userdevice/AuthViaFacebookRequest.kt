/*
 * Sends a Facebook access token to the backend through FacebookAuthRequest and returns the
 * UsersAuth exactly as received. buildRequestParams wraps the token in RequestToken with the
 * device id, and load just forwards to the base invoke.
 */
package app.userdevice

import app.api.request.ApiUseCase
import app.api.request.FacebookAuthRequest
import app.common2.TextProvider
import ru.syneren.youfix.api.model.RequestToken
import ru.syneren.youfix.api.model.UsersAuth

class AuthViaFacebookRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider
) : FacebookAuthRequest<UsersAuth, AuthViaFacebookUseCase.Params>(), AuthViaFacebookUseCase {

    override suspend fun buildRequestParams(params: AuthViaFacebookUseCase.Params): FacebookAuthRequest.Params {
        // The device id is read from the provider on every call, not cached in this object.
        val udid = udidProvider.text
        return FacebookAuthRequest.Params(RequestToken(params.token), udid)
    }

    override suspend fun load(params: AuthViaFacebookUseCase.Params) = invoke(params)

    override suspend fun transform(result: UsersAuth, params: AuthViaFacebookUseCase.Params): UsersAuth = result
}
