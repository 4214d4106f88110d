/*
 * API request that removes the linked Google account using only the device udid and access token.
 * It is also typed as a DataLoader<Unit, Unit>, so DetachGoogle can run it without parameters.
 */
package app.social.google

import app.api.request.ApiUseCase
import app.api.request.DeleteGoogleAccountRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.Success

class DetachGoogleRequest(override val dependencies: ApiUseCase.Dependencies,
                          private val udidProvider: TextProvider,
                          private val userAuthDao: UserAuthDao) :
    DeleteGoogleAccountRequest<Unit, Unit>(), DataLoader<Unit, Unit> {

    override fun dependencies() = dependencies

    /**
     * Throws IllegalArgumentException from requireToken when signed out.
     */
    override suspend fun buildRequestParams(params: Unit): Params {
        // The token is required before the udid is read
        val token = userAuthDao.requireToken()
        return Params(udidProvider.text, token)
    }

    /**
     * The Success body is ignored.
     */
    override suspend fun transform(result: Success, params: Unit) = Unit
}
