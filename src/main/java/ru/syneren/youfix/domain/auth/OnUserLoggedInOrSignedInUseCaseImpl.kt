/*
 * Runs post-authentication steps in a fixed order: clears the stored sig and referral code, starts
 * up with the optional account state, reloads the user into cache, emits a login event, then
 * creates any pending offer.
 */
package ru.syneren.youfix.domain.auth

import app.base.loadWithoutParams
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.offer.creation2.CreatePendingOffer
import app.preferences.SessionStore
import userprefs.AuthReferralCodeDao
import startup.StartUpUseCase
import ru.syneren.youfix.entity.user.AccountState

class OnUserLoggedInOrSignedInUseCaseImpl constructor(
    private val getUserAndUpdateCacheUseCase: GetUserAndUpdateCacheUseCase,
    private val startUpUseCase: StartUpUseCase,
    private val cache: SessionStore,
    private val authReferralCodeDao: AuthReferralCodeDao,
    private val createPendingOffer: CreatePendingOffer,
    private val onUserLoginSource: AuthEventSource,
) : OnUserLoggedInOrSignedInUseCase {

    override suspend fun invoke(accountState: AccountState?) {
        cache.sig = null
        // Clearing it means a later FullUserRegisterUseCase call reads no referral code.
        authReferralCodeDao.setReferralCode(null)
        startUpUseCase(accountState)
        getUserAndUpdateCacheUseCase.loadWithoutParams()
        onUserLoginSource.emitEvent()
        createPendingOffer()
    }
}
