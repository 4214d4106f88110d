/*
 * Screen contract for loading state, onboarding step display and verification events.
 */
package verification

import app.onboarding.step.OnboardingStep
import onboarding.VerificationEvent

interface VerificationView {

    fun setLoading(active: Boolean)

    fun showStep(step: OnboardingStep)

    fun handleEvent(event: VerificationEvent)

}
