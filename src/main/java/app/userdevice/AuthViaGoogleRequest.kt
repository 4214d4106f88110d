/*
 * Sends a ready RequestToken to GoogleAuthEndpoint with the device id header and returns the
 * UsersAuth untouched. The token comes from AuthViaGoogleUseCaseImpl, which exchanges the auth
 * code first.
 */
package app.userdevice

import app.api.request.ApiUseCase
import app.api.request.GoogleAuthEndpoint
import app.common2.TextProvider
import ru.syneren.youfix.api.model.RequestToken
import ru.syneren.youfix.api.model.UsersAuth

class AuthViaGoogleRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider
) : GoogleAuthEndpoint<UsersAuth, RequestToken>() {

    override suspend fun buildRequestParams(params: RequestToken): GoogleAuthEndpoint.Params =
        GoogleAuthEndpoint.Params(
            body = params,
            xDeviceId = udidProvider.text
        )

    override suspend fun transform(result: UsersAuth, params: RequestToken): UsersAuth = result

}
