/*
 * Confirms a phone number by sending it with the entered SMS code to SendSmsCodeRequest, and
 * returns the UsersAuth unchanged. Each request carries platform "android", the device id and the
 * session token read from appCache.sig at build time. MineRenRequest.transform writes that sig, so
 * the value sent depends on whether that request ran before this one.
 */
package app.userdevice

import app.api.request.ApiUseCase
import app.api.request.SendSmsCodeRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.preferences.SessionStore
import ru.syneren.youfix.api.model.RequestSMSCode
import ru.syneren.youfix.api.model.UsersAuth

class ConfirmPhoneRequest(
        override val dependencies: ApiUseCase.Dependencies,
        private val udidProvider: TextProvider,
        private val appCache: SessionStore
) : SendSmsCodeRequest<UsersAuth, ConfirmPhoneRequest.Params>(), DataLoader<UsersAuth, ConfirmPhoneRequest.Params> {

    override suspend fun load(params: Params) = invoke(params)

    override suspend fun transform(result: UsersAuth, params: Params): UsersAuth = result

    override suspend fun buildRequestParams(params: Params): SendSmsCodeRequest.Params {
        val udid = udidProvider.text

        return SendSmsCodeRequest.Params(
            xPlatform = "android",
            xDeviceId = udid,
            body = RequestSMSCode(
                    phoneNo = params.phoneNumber,
                    sessionToken = appCache.sig,
                    codeData = params.code
            )
        )
    }

    /**
     * Both fields are plain strings from the caller.
     */
    data class Params(
            val phoneNumber: String,
            val code: String
    )
}
