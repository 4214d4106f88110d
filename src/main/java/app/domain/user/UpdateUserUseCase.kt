/*
 * Runs the profile update and replaces the stored user with the result only after it returns. A
 * failure leaves UserStore untouched.
 */
package app.domain.user

import app.user.state.UserStore
import ru.syneren.youfix.entity.model.User

class UpdateUserUseCase(
    private val request: UserProfileUseCase,
    private val userDao: UserStore
) : UserProfileUseCase {

    override suspend fun load(params: UserProfileUseCase.Params): User {
        return request.load(params)
            .also { userDao.user = it }
    }
}
