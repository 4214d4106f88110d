/*
 * Sends a code with the current session token to MineRenCodeRequest and keeps the sig from the
 * ResponseSig in appCache. The next request that reads appCache.sig sends the new value.
 * ConfirmPhoneRequest is one such request.
 */
package app.userdevice

import app.api.request.ApiUseCase
import app.api.request.MineRenCodeRequest
import app.base.DataLoader
import app.preferences.SessionStore
import ru.syneren.youfix.api.model.RequestMineRenCode
import ru.syneren.youfix.api.model.ResponseSig

class MineRenRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val appCache: SessionStore,
    private val isDebugMode: Boolean
) : MineRenCodeRequest<Unit, MineRenRequest.Params>(), DataLoader<Unit, MineRenRequest.Params> {

    override suspend fun load(params: Params) = invoke(params)

    override suspend fun transform(result: ResponseSig, params: Params) {
        // A null sig leaves the previously stored value in place.
        result.sig?.also { appCache.sig = it }
    }

    override suspend fun buildRequestParams(params: Params): MineRenCodeRequest.Params =
        MineRenCodeRequest.Params(
            xPlatform = "android",
            xDebug = isDebugMode,
            body = RequestMineRenCode(
                sessionToken = appCache.sig,
                codeData = params.code
            )
        )

    data class Params(
        val code: String
    )
}
