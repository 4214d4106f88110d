/*
 * Loads the signed-in user's account state as a GetAccountStateUseCase whose load simply runs
 * invoke. Each call builds headers from the token, the device id and the app version, then
 * transform turns the ResponseUserStatus into AccountState.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.UserStatusRequest
import app.common2.TextProvider
import app.mapping.toUserStatusResponse
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import app.util.parseDate
import ru.syneren.youfix.api.model.ResponseUserStatus
import ru.syneren.youfix.entity.user.AccountState

class GetAccountStateRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider,
    private val appVersion: Int
) : UserStatusRequest<AccountState, Unit>(), GetAccountStateUseCase {
    override fun dependencies(): Dependencies = dependencies

    override suspend fun load(params: Unit) = invoke(params)

    override suspend fun transform(result: ResponseUserStatus, params: Unit): AccountState {
        // willDeletedAt is parsed only when present, so a null deletion date stays null and never
        // reaches parseDate.
        return AccountState(
            userStatus = result.status.toUserStatusResponse(),
            isArchived = result.isArchived,
            willBeDeletedAt = result.willDeletedAt?.let { parseDate(it) }
        )
    }

    override suspend fun buildRequestParams(params: Unit): Params {
        // The version is sent as its decimal string, so 412 becomes "412".
        return Params(
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text,
            xAppVersion = appVersion.toString()
        )
    }
}
