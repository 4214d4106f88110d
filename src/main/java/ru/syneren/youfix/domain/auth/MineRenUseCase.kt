/*
 * Sends a phone and email to the server and keeps the sig it returns in the session store. load
 * runs the inherited invoke. buildRequestParams turns Params into a RequestMineRen body and adds
 * the device id text, and transform writes the returned sig into appCache.
 */
package ru.syneren.youfix.domain.auth

import app.api.request.ApiUseCase
import app.api.request.MineRenRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.preferences.SessionStore
import ru.syneren.youfix.api.model.RequestMineRen
import ru.syneren.youfix.api.model.ResponseSig

class MineRenUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val appCache: SessionStore
) : MineRenRequest<Unit, MineRenUseCase.Params>(),
    DataLoader<Unit, MineRenUseCase.Params> {

    override fun dependencies(): ApiUseCase.Dependencies = dependencies

    override suspend fun load(params: Params) = invoke(params)

    /**
     * Overwrites any previously stored sig. result.sig is assigned as is, with no empty-string
     * fallback of the kind SmsAuthUseCase uses.
     */
    override suspend fun transform(result: ResponseSig, params: Params) {
        appCache.sig = result.sig
    }


    override suspend fun buildRequestParams(params: Params): MineRenRequest.Params {
        return MineRenRequest.Params(
            body = RequestMineRen(
                email = params.email,
                phone = params.phone
            ),
            xDeviceId = udidProvider.text
        )
    }

    data class Params(val phone: String, val email: String)
}
