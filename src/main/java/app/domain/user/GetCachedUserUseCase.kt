/*
 * Returns the user already held in UserStore, and fetches through GetUserAndUpdateCacheUseCase
 * only when no user is stored.
 */
package app.domain.user

import app.base.DataLoader
import app.user.state.UserStore
import ru.syneren.youfix.entity.model.User

class GetCachedUserUseCase(
    private val userDao: UserStore,
    private val getUserUseCase: GetUserAndUpdateCacheUseCase
) : DataLoader<User, Unit> {

    override suspend fun load(params: Unit): User {
        return userDao.user ?: getUserUseCase.load(params)
    }
}
