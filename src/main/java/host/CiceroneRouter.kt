package host

import app.onboarding.step.OnboardingStep
import onboarding.AddressFlowEvent

/**
 * The host of the contractor sign-up flow as its address step sees it: the step moves the flow's
 * step indicator, shows the host's loading state and hands back the address it made.
 */
interface CiceroneRouter {
    fun navigateTo(step: OnboardingStep)

    fun setLoading(loading: Boolean)

    fun finishWithResult(event: AddressFlowEvent)
}
