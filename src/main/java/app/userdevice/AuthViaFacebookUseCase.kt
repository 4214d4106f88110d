package app.userdevice

import app.base.DataLoader
import ru.syneren.youfix.api.model.UsersAuth

/**
 * Signs in with the token the Facebook sign-in returned.
 */
interface AuthViaFacebookUseCase : DataLoader<UsersAuth, AuthViaFacebookUseCase.Params> {
    data class Params(val token: String)
}
