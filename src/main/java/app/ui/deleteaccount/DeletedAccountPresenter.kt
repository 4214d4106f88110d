/*
 * Presenter for the screen of an account that is waiting to be deleted. It offers two actions: log
 * out and go to the start screen, or recover the account and open the app content. Both actions
 * share one loading flag, so while either runs, taps on both are ignored. Each accepted tap sends
 * its analytics event before the request starts. The screen name is tracked whenever the screen
 * pauses.
 */
package app.ui.deleteaccount

import app.analytics.AccountDeletionEvent
import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.base.loadWithoutParams
import app.domain.user.RecoverAccountUseCase
import app.logout.LogOutUseCase
import app.ui.base.BasePresenter
import deletedaccount.DeletedAccountRouter as DeletedAccountAction
import app.user.startscreen.DeepLinkState
import kotlinx.coroutines.launch

class DeletedAccountPresenter(
    deps: Dependencies,
    private val recoverAccount: RecoverAccountUseCase,
    private val startScreenDao: DeepLinkState,
    private val logOutUseCase: LogOutUseCase,
    private val analytics: EventConsumer
) : BasePresenter<DeletedAccountLoadingState, DeletedAccountAction, DeletedAccountView>(deps) {

    private val loadingState = object : DeletedAccountLoadingState {
        override var isLoadingShowed by store({ it::isLoadingShowed }, false)
    }

    fun onLogoutClick() {
        // Checked before tracking, so dropped taps send no analytics event.
        if (loadingState.isLoadingShowed) return
        loadingState.isLoadingShowed = true
        analytics.track(AccountDeletionEvent.LeaveAccountClicked)
        launch {
            try {
                logOutUseCase.loadWithoutParams()
                // Navigation happens only if logout returns without throwing, and the finally
                // block clears the flag either way.
                requireRouter().navigateToStart()
            } finally {
                loadingState.isLoadingShowed = false
            }
        }
    }

    fun onRecoverAccountClick() {
        if (loadingState.isLoadingShowed) return
        loadingState.isLoadingShowed = true
        analytics.track(AccountDeletionEvent.RestoreAccountClicked)
        launch {
            try {
                recoverAccount.loadWithoutParams()
                // After recovery, startScreenDao.screen is read at this point and passed with null
                // as the second argument.
                requireRouter().openAppContent(startScreenDao.screen, null)
            } finally {
                loadingState.isLoadingShowed = false
            }
        }
    }

    /**
     * Sends WAIT_ACCOUNT_DELETE_SCREEN each time the screen pauses, not when it opens.
     */
    override fun onPaused() = analytics.track(ScreenName.WAIT_ACCOUNT_DELETE_SCREEN)
}
