/*
 * Ends the session after an authorization error: handle cancels the app scope's children, then in
 * a new coroutine logs out, resets navigation to the auth screen marked as logged out, and shows
 * the formatted error.
 */
package app.errors

import app.base.AppCoroutineScope
import app.base.loadWithoutParams
import app.common2.ThrowableFormatter
import dialog2.MessageDisplay
import app.logout.LogOutUseCase
import app.tasks.nav.OwnOffersRouter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.syneren.youfix.api.ApiException
import ru.syneren.youfix.entity.YoufixApiException
import ru.syneren.youfix.ui.auth.AuthFragment

class UnauthorisedExceptionHandler(
  private val ciceroneRouter: OwnOffersRouter,
  private val errorDemonstrator: MessageDisplay,
  private val errorDescGenerator: ThrowableFormatter,
  private val backgroundContext: CoroutineContext,
  private val uiContext: CoroutineContext,
  private val logOutUseCase: LogOutUseCase,
  private val appScope: AppCoroutineScope
) {
  fun handle(exception: ApiException) {
    appScope.cancelChildren(AppCoroutineScope.CancellationElement.SkipGlobalCancellation)
    // The steps run in order on uiContext; logout finishes on backgroundContext before the auth
    // screen becomes the new root.
    appScope.launch(uiContext) {
      withContext(backgroundContext) {
        logOutUseCase.loadWithoutParams()
      }

      ciceroneRouter.newRootScreen(AuthFragmentFactory(
        customTitle = null,
        args = AuthFragment.Args(isLoggedOut = true)
      ))
      val errorMessage = errorDescGenerator.format(exception)

      // No message is shown when the formatter returns null; the code shown is the custom code of
      // a YoufixApiException, or the HTTP code when there is none.
      if (errorMessage != null) {
        errorDemonstrator.showMessage(
          msg = errorMessage,
          errorCode = (exception as? YoufixApiException)?.customCode ?: exception.httpCode
        )
      }
    }
  }
}
