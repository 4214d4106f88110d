package offer.creation

/** View state of the offer creation start screen; the screen keeps none. */
interface OnboardingScreen
