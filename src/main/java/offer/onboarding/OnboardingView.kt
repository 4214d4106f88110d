/*
 * Lets the presenter close the onboarding screen through finish().
 */
package offer.onboarding

interface OnboardingView {

    fun finish()
}
