/*
 * The screen host exposes an optional callback that runs when onboarding finishes.
 */
package app.offers.list

interface OnboardingHost {
    val finishCallback: (() -> Unit)?
}
