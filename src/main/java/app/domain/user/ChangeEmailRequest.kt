/*
 * Sends the authenticated email-update call for a new address and throws away the success body, so
 * loading it returns Unit or throws.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.EmailUpdateRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestEmailUpdate
import ru.syneren.youfix.api.model.Success

class ChangeEmailRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : EmailUpdateRequest<Unit, String>(), DataLoader<Unit, String> {

    override fun dependencies(): ApiUseCase.Dependencies {
        return dependencies
    }

    /**
     * The success response holds nothing the caller uses, so it is dropped.
     */
    override suspend fun transform(result: Success, params: String) {
        return
    }

    /**
     * The string parameter becomes the body's email; device id and token are read on every call
     * rather than held from construction.
     */
    override suspend fun buildRequestParams(params: String): EmailUpdateRequest.EmailUpdateParams {
        return EmailUpdateRequest.EmailUpdateParams(
            body = RequestEmailUpdate(
                email = params
            ),
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken()
        )
    }
}
