/*
 * Requests a confirmation code by phone call: sends the phone number with the device id, then
 * saves the returned sig in SessionStore. load forwards to the inherited invoke, so this class can
 * also serve as a RequestCode.
 */
package ru.syneren.youfix.domain.auth

import app.api.request.ApiUseCase
import app.api.request.CallCodeRequest
import app.common2.TextProvider
import app.preferences.SessionStore
import ru.syneren.youfix.api.model.RequestCallCode
import ru.syneren.youfix.api.model.ResponseSig

class RequestCallCodeRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val appCache: SessionStore,
) : CallCodeRequest<Unit, RequestCode.Params>(), RequestCode {

    override fun dependencies() = dependencies

    override suspend fun load(params: RequestCode.Params) = invoke(params)

    override suspend fun transform(result: ResponseSig, params: RequestCode.Params) {
        // A missing sig is stored as an empty string, so the previous value is always overwritten.
        appCache.sig = result.sig ?: ""
    }

    override suspend fun buildRequestParams(params: RequestCode.Params): CallCodeRequest.Params {
        return CallCodeRequest.Params(
            body = RequestCallCode(
                phone = params.phoneNumber
            ),
            xDeviceId = udidProvider.text
        )
    }
}
