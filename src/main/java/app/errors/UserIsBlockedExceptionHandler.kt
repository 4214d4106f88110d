/*
 * Handles a blocked user. It cancels app-scope children for the user-blocked element, refreshes
 * the cached user on the background context, and then makes the blocked-user fragment the new
 * navigation root from the UI context.
 */
package app.errors

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.base.AppCoroutineScope
import app.base.loadWithoutParams
import app.common.HashAlgorithm
import app.common.digestHex
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.tasks.nav.OwnOffersRouter
import com.github.terrakok.cicerone.androidx.FragmentScreen
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.user.UserBlockedFragment
import kotlin.coroutines.CoroutineContext

class UserIsBlockedExceptionHandler(
    private val ciceroneRouter: OwnOffersRouter,
    private val backgroundContext: CoroutineContext,
    private val uiContext: CoroutineContext,
    private val getAndUpdateUserUseCase: GetUserAndUpdateCacheUseCase,
    private val appScope: AppCoroutineScope
) : UserBlockedHandler {

    override fun handle() {
        // The cancellation is issued before the launch below, so the refresh coroutine starts only
        // after the cancel request.
        appScope.cancelChildren(AppCoroutineScope.CancellationElement.UserBlocked)
        appScope.launch(uiContext) {
            withContext(backgroundContext) { getAndUpdateUserUseCase.loadWithoutParams() }
            // Navigation waits for the user refresh to complete. If the refresh throws, no new
            // root screen is set.
            ciceroneRouter.newRootScreen(
                object : FragmentScreen {
                    // The given factory is not used. The fragment is built by reflection, which
                    // requires a public no-argument constructor.
                    override fun createFragment(factory: FragmentFactory): Fragment =
                        UserBlockedFragment::class.java.newInstance()

                    // Screen key is the SHA-512 digest of the fragment's simple name
                    override val screenKey: String
                        get() = digestHex(UserBlockedFragment::class.java.simpleName, HashAlgorithm.SHA_512)
                }
            )
        }
    }
}
