/*
 * Drives the start screen for a signed-out user: each button click logs an analytics event and
 * then calls the router's dismiss or confirm callback, while onPaused logs a screen event, starts
 * the policies source and launches a coroutine that keeps its first non-null policies in
 * policiesHolder.
 */
package mineren

import app.analytics.EventConsumer
import app.analytics.SignupEvent
import app.policy.PoliciesSource
import app.ui.base.BasePresenter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class NotAuthUserStartScreenPresenter(
    deps: BasePresenter.Dependencies,
    private val policiesSource: PoliciesSource,
    private val analytics: EventConsumer
) : BasePresenter<SelectionHolder, Any, DialogCallbacks>(deps) {

    private val policiesHolder = object : SelectionHolder {
        // The store delegate is keyed by the holder's own policies property and starts at null.
        override var policies: PoliciesSource.Policies? by store({ holder: SelectionHolder -> holder::policies }, null)
    }

    fun onSignInClick() {
        analytics.track(SignupEvent.ContinueWithoutRegistrationClick)

        requireRouter().onDismiss()
    }

    fun onSignUpClick() {
        analytics.track(SignupEvent.LoginClick)

        requireRouter().onConfirm()
    }

    override fun onPaused() {
        analytics.track(SignupEvent.ChooseFlowScreen)

        policiesSource.start()
        // Store the first available policies in the view state
        launch {
            policiesHolder.policies = policiesSource.policies.filterNotNull().first()
        }
    }

}
