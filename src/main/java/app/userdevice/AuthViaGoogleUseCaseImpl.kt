/*
 * Logs in with Google in two steps. googleAccessTokenRequest exchanges the auth code params for a
 * token, then AuthViaGoogleRequest sends that token in a RequestToken. If the exchange throws, the
 * backend is never called.
 */
package app.userdevice

import app.base.DataLoader
import ru.syneren.youfix.api.model.RequestToken
import ru.syneren.youfix.api.model.UsersAuth
import ru.syneren.youfix.domain.auth.GoogleAccessTokenRequest

class AuthViaGoogleUseCaseImpl(
    private val authViaGoogleRequest: AuthViaGoogleRequest,
    private val googleAccessTokenRequest: GoogleAccessTokenRequest
) : DataLoader<UsersAuth, GoogleAccessTokenRequest.AuthCodeParams>, AuthViaGoogleUseCase {

    override suspend fun load(params: GoogleAccessTokenRequest.AuthCodeParams): UsersAuth =
        googleAccessTokenRequest(params)
            .let {
                // The backend receives the result of the exchange, not the raw auth code.
                authViaGoogleRequest(
                    RequestToken(it)
                )
            }

}
