/*
 * Completes sign-up: reads any saved referral code, tracks a registration click, sends
 * FullUserRegisterRequest and hands the resulting AccountState to the post-login use case,
 * clearing sig just before that handoff.
 */
package ru.syneren.youfix.domain.auth

import app.analytics.EventConsumer
import app.analytics.SignupEvent
import app.preferences.SessionStore
import userprefs.AuthReferralCodeDao
import ru.syneren.youfix.entity.ReferralUserNotFound
import ru.syneren.youfix.entity.user.AccountState

class FullUserRegisterUseCase constructor(
    private val fullUserUpdateRequest: FullUserRegisterRequest,
    private val onUserLoggedInOrSignedInUseCase: OnUserLoggedInOrSignedInUseCase,
    private val authReferralCodeDao: AuthReferralCodeDao,
    private val cache: SessionStore,
    private val analytics: EventConsumer,
) : RegisterRequest {
    //при ошибке ReferralUserNotFound повторяем запрос без реферального кода
    override suspend fun load(params: RegisterRequest.RegisterParams) {
        val requestParams = FullUserRegisterRequest.Params(
            firstName = params.firstName,
            lastName = params.lastName,
            email = params.email,
            referralCode = authReferralCodeDao.getReferralCode(),
            facebookParams = params.facebookParams,
            googleParams = params.googleParams,
        )
        // The event is tracked before the request, so it is recorded even when registration fails.
        analytics.track(SignupEvent.RegistrationClickEvent)
        // There is only one retry; a second ReferralUserNotFound, or any other exception,
        // propagates and the post-login steps are skipped.
        val user = try {
            fullUserUpdateRequest(requestParams)
        } catch (t: ReferralUserNotFound) {
            fullUserUpdateRequest(requestParams.copy(referralCode = null))
        }
        //сбрасываем refresh token
        cache.sig = null
        onUserLoggedInOrSignedInUseCase(user)
    }

}
