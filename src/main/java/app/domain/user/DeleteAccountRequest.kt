/*
 * Issues the account deletion call with the current token and device id; the success body is
 * ignored, so invoking it returns Unit or throws.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.DeleteUserRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.Success

class DeleteAccountRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : DeleteUserRequest<Unit, Unit>() {

    override fun dependencies(): ApiUseCase.Dependencies {
        return dependencies
    }

    override suspend fun transform(result: Success, params: Unit) {
    }

    /**
     * Arguments are positional: token first, then device id, in the order Params' constructor
     * takes them.
     */
    override suspend fun buildRequestParams(params: Unit): DeleteUserRequest.Params {
        return DeleteUserRequest.Params(
            userAuthDao.requireToken(),
            udidProvider.text
        )
    }
}
