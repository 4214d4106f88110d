/*
 * Requests a confirmation code by SMS: sends the phone number with device id, platform and debug
 * headers, then saves the returned sig in SessionStore.
 */
package ru.syneren.youfix.domain.auth

import app.api.request.ApiUseCase
import app.api.request.SmsRequest
import app.common2.TextProvider
import app.preferences.SessionStore
import ru.syneren.youfix.api.model.RequestSms
import ru.syneren.youfix.api.model.ResponseSig

class RequestSmsCodeRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val appCache: SessionStore,
    private val isDebugMode: Boolean,
) : SmsRequest<Unit, RequestCode.Params>(), RequestCode {

    override fun dependencies() = dependencies

    override suspend fun load(params: RequestCode.Params) = invoke(params)

    override suspend fun transform(result: ResponseSig, params: RequestCode.Params) {
        // An absent sig becomes an empty string rather than leaving an older value in place.
        appCache.sig = result.sig ?: ""
    }

    /**
     * Only the phone number goes in the body; the platform is fixed to android, and xDebug comes
     * from the constructor's isDebugMode, not from params.
     */
    override suspend fun buildRequestParams(params: RequestCode.Params): SmsParams {
        return SmsParams(
            body = RequestSms(
                phone = params.phoneNumber
            ),
            xDeviceId = udidProvider.text,
            xPlatform = "android",
            xDebug = isDebugMode,
        )
    }
}
