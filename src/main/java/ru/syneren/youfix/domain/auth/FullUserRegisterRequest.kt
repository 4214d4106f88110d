/*
 * Finishes registration by sending the user's names, optional email, referral code and linked
 * Facebook or Google account as an update-user request, then reducing the returned user to an
 * AccountState. The inherited invoke is the entry point, and load only forwards to it, so the
 * class also works wherever a DataLoader is expected. The request parameters combine the caller's
 * Params with the device id from udidProvider and the stored token from userAuthDao.
 */
package ru.syneren.youfix.domain.auth

import app.api.request.ApiUseCase
import app.api.request.UpdateUserRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toUserStatus
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import app.util.parseDate
import ru.syneren.youfix.api.model.GoogleAccount
import ru.syneren.youfix.api.model.RequestFacebookRegister
import ru.syneren.youfix.api.model.RequestUpdateUser
import ru.syneren.youfix.api.model.ResponseUser
import ru.syneren.youfix.entity.user.AccountState

/**
 * завершает процесс регистрации
 */
class FullUserRegisterRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider,
) : UpdateUserRequest<AccountState, FullUserRegisterRequest.Params>(),
    DataLoader<AccountState, FullUserRegisterRequest.Params> {

    /**
     * Nullable fields may be left empty, and FullUserRegisterUseCase sets referralCode to null
     * when it retries.
     */
    data class Params(
        val firstName: String,
        val lastName: String,
        val email: String?,
        val referralCode: String?,
        val facebookParams: RequestFacebookRegister?,
        val googleParams: GoogleAccount?,
    )

    override fun dependencies() = dependencies

    override suspend fun load(params: Params) = invoke(params)

    /**
     * willArchivedAt is parsed only when present, so a missing value leaves willBeDeletedAt null.
     */
    override suspend fun transform(result: ResponseUser, params: Params): AccountState {
        return AccountState(
            userStatus = result.status.toUserStatus(),
            isArchived = result.isArchived,
            willBeDeletedAt = result.willArchivedAt?.let { parseDate(it) }
        )
    }

    override suspend fun buildRequestParams(params: Params): UpdateUserRequest.Params {
        return UpdateUserRequest.Params(
            body = RequestUpdateUser(
                firstName = params.firstName,
                secondName = params.lastName,
                email = params.email,
                referralCode = params.referralCode,
                accountFb = params.facebookParams,
                accountGoogle = params.googleParams
            ),
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken()
        )
    }
}
