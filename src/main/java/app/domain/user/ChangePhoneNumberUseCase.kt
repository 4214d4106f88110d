/*
 * Updates the phone number, keeps the returned sig in the session store, then reloads the user.
 */
package app.domain.user

import app.base.DataLoader
import app.base.loadWithoutParams
import app.preferences.SessionStore
import ru.syneren.youfix.entity.model.User

class ChangePhoneNumberUseCase(
    private val changePhoneNumberRequest: ChangePhoneNumberRequest,
    private val appCache: SessionStore,
    private val getUser: GetUserAndUpdateCacheUseCase
) : DataLoader<User, String> {

    override suspend fun load(params: String): User {
        val sessionToken = changePhoneNumberRequest.load(params)
        // Saved before the reload, so the new sig is kept even if fetching the user fails
        // afterwards.
        appCache.sig = sessionToken
        return getUser.loadWithoutParams()
    }
}
