/*
 * Reports the device's current time zone and the app version to the server, along with the stored
 * access token, the device id and the android platform header. The server response is ignored and
 * the loader yields Unit, with load simply running the request.
 */
package app.userdevice

import app.api.request.ApiUseCase
import app.api.request.UpdateDeviceUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import org.threeten.bp.ZonedDateTime as s
import ru.syneren.youfix.api.model.RequestUpdateDevice
import ru.syneren.youfix.api.model.ResponseUpdateDevice

class CreateOrUpdateUserDeviceInfo(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
    private val appVersion: String
) :
    UpdateDeviceUseCase<Unit, Unit>(),
    ConfirmPhoneUseCase {

    override fun dependencies(): Dependencies {
        return dependencies
    }

    override suspend fun load(params: Unit) = invoke(params)

    override suspend fun transform(result: ResponseUpdateDevice, params: Unit) = Unit

    override suspend fun buildRequestParams(params: Unit): Params {
        // The zone is the system default at call time, for example a region id such as
        // Europe/Berlin, and it is sent as its string form.
        val timeZone = s.now().zone
        // The second argument keeps its default value.
        return Params(
            RequestUpdateDevice(timeZone.toString(), appVersion),
            authorization = userAuthDao.accessToken,
            xDeviceId = udidProvider.text,
            xPlatform = "android"
        )
    }
}
