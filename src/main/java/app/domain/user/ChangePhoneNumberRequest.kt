/*
 * Sends a phone-number update for this device and returns the sig string from the response,
 * marking the call as Android and passing the debug flag given at construction.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.PhoneUpdateRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestPhoneUpdate
import ru.syneren.youfix.api.model.ResponseSig

class ChangePhoneNumberRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
    private val isDebug: Boolean
) : PhoneUpdateRequest<String, String>(), DataLoader<String, String> {

    override fun dependencies(): ApiUseCase.Dependencies {
        return dependencies
    }

    /**
     * A missing sig becomes an empty string, so callers always get a non-null value and can't tell
     * an absent sig from an empty one.
     */
    override suspend fun transform(result: ResponseSig, params: String): String {
        return result.sig ?: ""
    }

    override suspend fun buildRequestParams(params: String): Params {
        return Params(
            body = RequestPhoneUpdate(params),
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
            xPlatform = "android",
            xDebug = isDebug
        )
    }
}
