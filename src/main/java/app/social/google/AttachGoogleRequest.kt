/*
 * Sends a Google account to the API to attach it, adding the device udid and the stored access
 * token to the request parameters.
 */
package app.social.google

import app.api.request.ApiUseCase
import app.api.request.GoogleAccountRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.GoogleAccount
import ru.syneren.youfix.api.model.Success

class AttachGoogleRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : GoogleAccountRequest<Unit, GoogleAccount>() {

    override fun dependencies() = dependencies

    /**
     * requireToken throws IllegalArgumentException when no access token is stored, so a signed-out
     * user gets no params built.
     */
    override suspend fun buildRequestParams(params: GoogleAccount): Params {
        // The token is required before the udid is read
        val token = userAuthDao.requireToken()
        return Params(params, udidProvider.text, token)
    }

    /**
     * The Success body is not used, so the result is Unit.
     */
    override suspend fun transform(result: Success, params: GoogleAccount) = Unit
}
