/*
 * Builds the refresh-token API call from a refresh token string plus the device id, and returns
 * the UsersAuth response unchanged.
 */
package ru.syneren.youfix.domain.auth

import app.api.request.ApiUseCase
import app.api.request.RefreshTokenRequest
import app.common2.TextProvider
import ru.syneren.youfix.api.model.RequestRefreshToken
import ru.syneren.youfix.api.model.UsersAuth

class RefreshAccessTokenRequest(
    private val udidProvider: TextProvider,
    override val dependencies: ApiUseCase.Dependencies,
) : RefreshTokenRequest<UsersAuth, String>() {
    override fun dependencies() = dependencies

    override suspend fun buildRequestParams(params: String): RefreshTokenRequest.Params {
        return RefreshTokenRequest.Params(
            body = RequestRefreshToken(
                refreshToken = params
            ),
            xDeviceId = udidProvider.text
        )
    }

    /**
     * No mapping is needed here, because RefreshAccessTokenUseCase reads both tokens straight from
     * this result.
     */
    override suspend fun transform(result: UsersAuth, params: String): UsersAuth {
        return result
    }
}
