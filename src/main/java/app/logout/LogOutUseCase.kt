/*
 * Logs the user out as a loader that takes no input. It first tries to unregister the push token
 * with the server. It then notifies the analytics listener. Next it runs the analytics flush,
 * Google sign-out, Firebase installation deletion and the logout event concurrently on
 * workContext, waiting for all of them. Last it clears the local cache. Each step except the event
 * emission catches and logs its own errors, so one failing step does not stop the others.
 */
package app.logout

import app.analytics.ResultListener
import app.base.ClearableStorage
import app.base.DataLoader
import app.common.AnalyticsTracker
import app.common2.Logger2
import app.user.auth.UserAuthDao
import app.userdevice.SendPhoneCodeRequest
import com.google.firebase.installations.FirebaseInstallations
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import notification.PushTokenStore

class LogOutUseCase(
    private val pushTokenDao: PushTokenStore,
    private val userAuthDao: UserAuthDao,
    private val clearCache: ClearableStorage,
    private val deleteUserSessionInfo: SendPhoneCodeRequest,
    loggerFactory: Logger2.LoggerFactory,
    private val workContext: CoroutineContext,
    private val logoutSource: LogoutEventSource2,
    private val logOutFromGoogle: GoogleLogout,
    private val analytics: ResultListener
) : DataLoader<Unit, Unit> {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    override suspend fun load(input: Unit) {
        try {
            // The server call is made only when both a push token and an access token exist. If
            // either is null, nothing is sent.
            pushTokenDao.getToken()?.let { pushToken ->
                userAuthDao.accessToken?.let {
                    deleteUserSessionInfo(pushToken)
                }
            }
        } catch (e: Throwable) {
            logger.error(e, "Unable to remove push token!")
        }
        analytics.onDismissed()
        // The remaining sign-out steps run concurrently; wait for all of them
        coroutineScope {
            listOf(
                async(workContext) {
                    try {
                        AnalyticsTracker.flush()
                    } catch (e: Throwable) {
                        logger.error(e, "Unable to forget Facebook token.")
                    }
                },
                async(workContext) {
                    try {
                        logOutFromGoogle()
                    } catch (e: Throwable) {
                        logger.error(e, "Unable to logout from Google.")
                    }
                },
                async(workContext) {
                    try {
                        FirebaseInstallations.getInstance().delete()
                    } catch (e: Throwable) {
                        logger.error(e, "Unable to delete Firebase installations.")
                    }
                },
                async(workContext) {
                    // This step has no try block. An exception here fails awaitAll, which cancels
                    // the sibling steps, skips the cache clear and propagates to the caller.
                    logoutSource.emitLogout()
                },
            ).awaitAll()
        }
        // This runs only after every concurrent step has finished, so the local cache is cleared
        // last.
        try {
            clearCache.clear()
        } catch (e: Throwable) {
            logger.error(e, "Unable to clear local cache.")
        }
    }
}
