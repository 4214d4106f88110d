/*
 * Unlinks the Facebook profile from the signed-in account. The request takes no input, so its
 * params are Unit, and the Success reply is discarded.
 */
package facebook

import app.api.request.ApiUseCase
import app.api.request.DeleteFacebookEndpoint
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import app.common2.TextProvider
import app.base.DataLoader
import ru.syneren.youfix.api.model.Success

/**
 * Отвязка профиля Facebook
 */
class DetachFacebookRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : DeleteFacebookEndpoint<Unit, Unit>(), DataLoader<Unit, Unit> {

    override suspend fun transform(result: Success, params: Unit) = Unit

    override suspend fun buildRequestParams(params: Unit): Params {
        // Only the device id and token are sent, and both are read on each call.
        return Params(xDeviceId = udidProvider.text, authorization = userAuthDao.requireToken())
    }
}
