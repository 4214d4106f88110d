/*
 * Changes the email, then fetches the user again through GetUserAndUpdateCacheUseCase; if the
 * update call throws, no reload happens.
 */
package app.domain.user

import app.base.DataLoader
import app.base.loadWithoutParams
import ru.syneren.youfix.entity.model.User

class ChangeEmailUseCase(
    private val changeEmailRequest: ChangeEmailRequest,
    private val getUser: GetUserAndUpdateCacheUseCase
) : DataLoader<User, String> {

    override suspend fun load(params: String): User {
        changeEmailRequest.load(params)
        return getUser.loadWithoutParams()
    }
}
