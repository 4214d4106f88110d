/*
 * Loader contract taking a first name, a last name and an optional avatar URL, and returning a
 * User.
 */
package app.domain.user

import app.base.DataLoader
import ru.syneren.youfix.entity.model.User

interface UserProfileUseCase : DataLoader<User, UserProfileUseCase.Params> {

    data class Params(
        val firstName: String,
        val lastName: String,
        val avatarUrl: String?,
    )
}
