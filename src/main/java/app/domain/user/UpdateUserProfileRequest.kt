/*
 * Sends a profile update for the signed-in user and maps the ResponseUser reply back to User with
 * toUser. buildRequestParams packs the new names and avatar into RequestUpdateUser, alongside the
 * device id and token.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.UpdateUserRequest
import app.common2.TextProvider
import app.mapping.toUser
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestUpdateUser
import ru.syneren.youfix.api.model.ResponseUser
import ru.syneren.youfix.entity.model.User

class UpdateUserProfileRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : UpdateUserRequest<User, UserProfileUseCase.Params>(), UserProfileUseCase {

    override fun dependencies(): Dependencies = dependencies

    override suspend fun transform(result: ResponseUser, params: UserProfileUseCase.Params): User {
        return result.toUser()
    }

    /**
     * The API field is secondName, so params.lastName lands there; a lastName of "Smith" is sent
     * as secondName "Smith".
     */
    override suspend fun buildRequestParams(params: UserProfileUseCase.Params) = UpdateUserRequest.Params(
        body = RequestUpdateUser(
            firstName = params.firstName,
            secondName = params.lastName,
            avatarUrl = params.avatarUrl
        ),
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken()
    )
}
