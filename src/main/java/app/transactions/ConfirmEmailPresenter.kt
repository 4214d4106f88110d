/*
 * Presenter that asks the email-change use case to act on the given address and reports progress
 * through sentState, moving from AWAIT_USER_ACTION to IN_PROGRESS, then SUCCESS or FAILED.
 */
package app.transactions

import app.domain.user.ChangeEmailUseCase
import app.ui.base.BasePresenter
import app.ui.base.BasePresenter.Dependencies
import confirmemail.ConfirmEmailViewMethods as ConfirmEmailListener
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class ConfirmEmailPresenter(
    deps: Dependencies,
    private val email: String,
    private val changeEmail: ChangeEmailUseCase
) : BasePresenter<ConfirmEmailView, ConfirmEmailListener, ConfirmEmailRouter>(deps) {

    val view = object : ConfirmEmailView {
        override var sentState: SentState by store({ target: ConfirmEmailView -> target::sentState }, SentState.AWAIT_USER_ACTION)
    }

    fun onConfirmClick() {
        view.sentState = SentState.IN_PROGRESS

        launch {
            try {
                changeEmail.load(email)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                view.sentState = SentState.FAILED
                // Stops here so the success steps run only after load returns normally.
                return@launch
            }

            try {
                view.sentState = SentState.SUCCESS
                getRespondState()?.showSuccess()
                requireRouter().close()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // An error while showing success or closing also lands here, after load has
                // already returned.
                view.sentState = SentState.FAILED
            }

        }
    }
}
