/*
 * Handles the app-outdated error by notifying the app scope and then replacing navigation with the
 * update-app screen. The event is sent synchronously, before the UI coroutine is launched, so
 * listeners see it before navigation happens.
 */
package app.errors

import app.base.AppCoroutineScope
import app.tasks.nav.OwnOffersRouter
import kotlinx.coroutines.launch
import ru.syneren.youfix.ui.user.updateapp.UpdateAppFragment
import kotlin.coroutines.CoroutineContext

class AppIsOutdatedExceptionHandler(
    private val ciceroneRouter: OwnOffersRouter,
    private val appScope: AppCoroutineScope,
    private val uiContext: CoroutineContext
) {

    fun handle() {
        appScope.onEvent(AppCoroutineScope.Event.AppIsOutdated)
        appScope.launch(uiContext) {
            // A null custom key makes UpdateAppScreen derive its key from the fragment class name.
            ciceroneRouter.newRootChain(UpdateAppScreen(null, UpdateAppFragment.Args))
        }

    }
}
