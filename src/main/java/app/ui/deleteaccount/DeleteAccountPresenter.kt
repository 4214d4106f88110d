/*
 * Presenter for the delete-account screen. Cancel closes the screen, and delete runs the deletion
 * use case once and then shows the account state it returns. The loading flag blocks repeated
 * delete taps until the request finishes or fails.
 */
package app.ui.deleteaccount

import app.base.loadWithoutParams
import app.domain.user.DeleteAccountUseCase
import app.ui.base.BasePresenter
import app.deleteaccount.DeleteAccountCallbacks as DeleteAccountAction
import kotlinx.coroutines.launch

class DeleteAccountPresenter(
    deps: Dependencies,
    private val deleteAccount: DeleteAccountUseCase
) : BasePresenter<DeleteAccountLoadingState, DeleteAccountAction, DeleteAccountView>(deps) {

    /**
     * Delegated to store with an initial value of false.
     */
    private val loadingState = object : DeleteAccountLoadingState {
        override var isLoadingShowed by store({ it::isLoadingShowed }, false)
    }

    fun onCancelClick() {
        requireRouter().finishScreen()
    }

    fun onDeleteClick() {
        // Taps that arrive while a request is running are dropped here, so only one deletion runs
        // at a time.
        if (loadingState.isLoadingShowed) return
        loadingState.isLoadingShowed = true
        launch {
            try {
                val state = deleteAccount.loadWithoutParams()
                // A null result passes null as willBeDeletedAt.
                requireRouter().showAccountState(state?.willBeDeletedAt)
            } finally {
                // Cleared in finally, so a failed or cancelled request still allows another
                // attempt.
                loadingState.isLoadingShowed = false
            }
        }
    }
}
