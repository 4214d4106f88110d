/*
 * The two navigation steps the onboarding presenter moves between.
 */
package offer.creation

interface OnboardingView {

    fun showFirstStep()

    fun showSecondStep()
}
