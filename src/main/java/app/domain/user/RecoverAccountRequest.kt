/*
 * Cancels a pending account deletion using the stored token and device id, and also acts as a
 * RecoverAccountUseCase whose load runs the same request.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.CancelAccountDeletionRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.Success

class RecoverAccountRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val authDao: UserAuthDao,
    private val udidProvider: TextProvider
) : CancelAccountDeletionRequest<Unit, Unit>(), RecoverAccountUseCase {

    override fun dependencies(): ApiUseCase.Dependencies {
        return dependencies
    }

    /**
     * Forwards to the inherited invoke, so load and invoke send the same request.
     */
    override suspend fun load(params: Unit) = invoke(params)

    override suspend fun transform(result: Success, params: Unit) {
    }

    override suspend fun buildRequestParams(params: Unit): CancelAccountDeletionParams {
        return CancelAccountDeletionParams(
            authDao.requireToken(),
            udidProvider.text
        )
    }
}
