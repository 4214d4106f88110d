package app.userdevice

import app.api.request.ApiUseCase
import app.api.request.UpdateDeviceUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import bn.s
import ru.syneren.youfix.api.model.RequestUpdateDevice
import ru.syneren.youfix.api.model.ResponseUpdateDevice

/**
 * Sends this device's time zone and app version to the server under the stored token and udid; the
 * response is ignored.
 */
class CreateOrUpdateUserDeviceInfo(
    private val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
    private val appVersion: String
) :
    UpdateDeviceUseCase<Unit, Unit>(),
    ConfirmPhoneUseCase {

    override fun dependencies(): Dependencies {
        return dependencies
    }

    override suspend fun handleResult(result: ResponseUpdateDevice, params: Unit) = Unit

    override suspend fun buildRequest(params: Unit): Params {
        // s and its members are named by single letters, so only their use as the time zone source
        // shows here.
        val timeZone = s.Z().H()
        // The second argument keeps its default value.
        return Params(
            RequestUpdateDevice(timeZone.toString(), appVersion),
            token = userAuthDao.token,
            udid = udidProvider.getText(),
            platform = "android"
        )
    }
}
