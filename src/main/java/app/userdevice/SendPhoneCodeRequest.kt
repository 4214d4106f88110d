/*
 * Issues a DeleteDeviceRequest carrying the device id and the stored auth token from userAuthDao.
 * The Unit response is discarded.
 */
package app.userdevice

import app.api.request.ApiUseCase
import app.api.request.DeleteDeviceRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken

class SendPhoneCodeRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : DeleteDeviceRequest<Unit, String>(), DataLoader<Unit, String> {

    override suspend fun buildRequestParams(params: String): DeleteDeviceRequest.Params =
        DeleteDeviceRequest.Params(
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken()
        )

    override suspend fun load(params: String) = invoke(params)

    /**
     * The response is Unit, so there is nothing to map.
     */
    override suspend fun transform(result: Unit, params: String) {
    }
}
