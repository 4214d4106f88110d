/*
 * Contract for turning Google auth code params into a backend UsersAuth.
 */
package app.userdevice

import app.base.DataLoader
import ru.syneren.youfix.api.model.UsersAuth
import ru.syneren.youfix.domain.auth.GoogleAccessTokenRequest

interface AuthViaGoogleUseCase: DataLoader<UsersAuth, GoogleAccessTokenRequest.AuthCodeParams>
