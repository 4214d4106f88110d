/*
 * Loads the current user by calling the inherited request with the device id and auth token, and
 * maps the response with toUser. Callers can depend on UserLoader instead.
 */
package app.user

import app.api.request.ApiUseCase
import app.api.request.DismissDocumentRequest
import app.common2.TextProvider
import app.mapping.toUser
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseUser
import ru.syneren.youfix.entity.model.User

class UserLoadUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val authDao: UserAuthDao
) : DismissDocumentRequest<User, Unit>(), UserLoader {

    override suspend fun transform(result: ResponseUser, params: Unit): User = result.toUser()

    /**
     * This is built on each call, so a token changed between loads is picked up.
     */
    override suspend fun buildRequestParams(params: Unit): DismissDocumentRequest.Params =
        DismissDocumentRequest.Params(
            xDeviceId = udidProvider.text,
            authorization = authDao.requireToken()
        )
}
