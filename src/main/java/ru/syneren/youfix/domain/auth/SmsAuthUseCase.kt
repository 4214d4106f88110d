/*
 * Sends a phone number in a RequestSms body and stores the returned sig in the session store. load
 * runs the inherited invoke with RequestCode.Params. buildRequestParams adds the debug flag, the
 * device id text and a fixed "android" platform value, and transform saves the sig.
 */
package ru.syneren.youfix.domain.auth

import app.api.request.ApiUseCase
import app.api.request.WhatsappRequest
import app.common2.TextProvider
import app.preferences.SessionStore
import ru.syneren.youfix.api.model.RequestSms
import ru.syneren.youfix.api.model.ResponseSig

class SmsAuthUseCase(
    private val udidProvider: TextProvider,
    private val appCache: SessionStore,
    private val isDebugMode: Boolean,
    override val dependencies: ApiUseCase.Dependencies
) : WhatsappRequest<Unit, RequestCode.Params>(), RequestCode {

    override fun dependencies(): ApiUseCase.Dependencies = dependencies

    override suspend fun load(params: RequestCode.Params) = invoke(params)

    override suspend fun transform(result: ResponseSig, params: RequestCode.Params) {
        // A null sig is stored as an empty string, so this call never writes null.
        appCache.sig = result.sig ?: ""
    }

    override suspend fun buildRequestParams(params: RequestCode.Params): WhatsappRequest.Params {
        return WhatsappRequest.Params(
            body = RequestSms(params.phoneNumber),
            xDebug = isDebugMode,
            xDeviceId = udidProvider.text,
            xPlatform = "android"
        )
    }
}
