/*
 * A single callback signalling that the flow should move to the next step.
 */
package offer.onboarding

interface StepListener {
    fun onNextStep()
}
