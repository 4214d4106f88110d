/*
 * Contract for finishing onboarding. CompleteOnboardingUseCase implements it for the menu
 * onboarding.
 */
package onboarding2

interface OnboardingCompleter {

    suspend fun execute()
}
