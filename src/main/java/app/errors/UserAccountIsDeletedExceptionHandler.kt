/*
 * Sends the user to the deleted-account screen: handle cancels the app scope's children and then,
 * in a coroutine on uiContext, replaces the navigation chain with that screen carrying the
 * deletion date.
 */
package app.errors

import app.base.AppCoroutineScope
import app.tasks.nav.OwnOffersRouter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import ru.syneren.youfix.ui.deleteaccount.DeletedAccountFragment

class UserAccountIsDeletedExceptionHandler(
  private val router: OwnOffersRouter,
  private val appScope: AppCoroutineScope,
  private val uiContext: CoroutineContext
) {
  fun handle(deletionDate: org.threeten.bp.ZonedDateTime) {
    appScope.cancelChildren(AppCoroutineScope.CancellationElement.SkipGlobalCancellation)
    // handle returns before this navigation happens.
    appScope.launch(uiContext) {
      router.newRootChain(
        DeletedAccountFragmentFactory(
          customTitle = null,
          args = DeletedAccountFragment.Args(
            accountWillBeDeletedAt = deletionDate
          )
        )
      )
    }
  }
}
