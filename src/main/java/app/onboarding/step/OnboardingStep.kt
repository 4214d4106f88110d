/*
 * Models onboarding progress as three step states with fixed indexes: hidden 0, visible 1,
 * completed 2.
 */
package app.onboarding.step

sealed interface OnboardingStep {
    fun stepIndex(): Int

    companion object {}

    class VisibleStep(val step: StepKind) : OnboardingStep {
        /**
         * Every visible step returns 1, whatever its StepKind.
         */
        override fun stepIndex(): Int = 1
        enum class StepKind {
            Start,
            Review,
        }
        companion object
    }

    object HiddenStep: OnboardingStep {
        override fun stepIndex(): Int = 0
    }

    object CompletedStep: OnboardingStep {
        override fun stepIndex(): Int = 2
    }
}
