/*
 * Loads the current user from the API. It plugs into UserRequest: load forwards to the inherited
 * invoke, buildRequestParams supplies the device id and the token, and transform maps the
 * ResponseUser to the domain User.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.UserRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toUser
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseUser
import ru.syneren.youfix.entity.model.User

class UserRemoteFetcher(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
) : UserRequest<User, Unit>(), DataLoader<User, Unit> {
    override fun dependencies(): ApiUseCase.Dependencies = dependencies

    /**
     * Makes the request usable as a DataLoader with no parameters.
     */
    override suspend fun load(params: Unit) = invoke(params)

    override suspend fun transform(result: ResponseUser, params: Unit): User {
        return result.toUser()
    }

    override suspend fun buildRequestParams(params: Unit): UserRequest.Params {
        // Each call reads a fresh device id and token, so a changed token is used on the next
        // load.
        return UserRequest.Params(
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
        )
    }
}
