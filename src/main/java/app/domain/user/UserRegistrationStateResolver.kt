/*
 * Decides which registration step the current user is in. It checks, in order, the locally stored
 * user, the presence of an access token, then an account status taken from params, the stored
 * user, or a remote account-state call. The phone saved for an unfinished registration is what
 * sends the flow back to the phone step when no token exists or the status is
 * NOT_FULLY_REGISTERED.
 */
package app.domain.user

import app.base.loadWithoutParams
import app.preferences.SessionStore
import app.user.auth.UserAuthDao
import app.user.state.UserStore
import java.util.concurrent.CancellationException
import ru.syneren.youfix.entity.auth.UserRegistrationState
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.User

class UserRegistrationStateResolver(
    private val cache: SessionStore,
    private val userAuthDao: UserAuthDao,
    private val userDao: UserStore,
    private val getAccountStateUseCase: GetAccountStateUseCase,
) : GetRegistrationStateUseCase {
    override suspend fun load(params: UserStatus?): UserRegistrationState {
        val user = userDao.user

        // A NEW user who has not finished registration goes to the phone step before the token is
        // even checked.
        if (user?.status == UserStatus.NEW && !user.registerIsFinished) {
            return UserRegistrationState.Step.PhoneNumberRegister(user.phone, !user.registerIsFinished)
        }

        val token = userAuthDao.accessToken
        // With no token, only a saved phone from an unfinished registration resumes the flow,
        // marked as an app entry.
        if (token == null) {
            val savedPhone = cache.notFullyRegisteredUserPhoneNumber
            return if (savedPhone != null) {
                UserRegistrationState.Step.PhoneNumberRegister(savedPhone, false, isAppEnter = true)
            } else {
                UserRegistrationState.Unregistered
            }
        }

        val status = resolveStatus(params, user)
        // Any other status, including null, counts as completed.
        if (status != UserStatus.NOT_FULLY_REGISTERED) {
            return UserRegistrationState.Step.Completed
        }

        // The value passed on as the phone is the saved phone of the unfinished registration; if it
        // is missing the flow restarts.
        val phone = cache.notFullyRegisteredUserPhoneNumber ?: return UserRegistrationState.Unregistered
        // The flag is true only when a stored user has not finished registering; with no stored
        // user it is false.
        return UserRegistrationState.Step.PhoneNumberRegister(phone, user?.registerIsFinished?.not() ?: false)
    }

    /**
     * An explicit params value wins. Otherwise the stored status is used, and the remote call runs
     * only when that status is null.
     */
    private suspend fun resolveStatus(params: UserStatus?, user: User?): UserStatus? {
        if (params != null) return params
        return try {
            user?.status ?: getAccountStateUseCase.loadWithoutParams().userStatus
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into a
            // fallback status.
            throw e
        } catch (e: Throwable) {
            // The remote call runs only when user?.status was null, so this fallback yields null
            // and load then returns Completed.
            user?.status
        }
    }
}
