/*
 * Declares two entry animations. Each takes layout params, two float values, a label and a
 * callback. The second variant also takes an explanatory text.
 */
package offer.onboarding

import android.view.ViewGroup

interface OnboardingTransitions {

    fun animateIn(
        lp: ViewGroup.LayoutParams,
        firstValue: Float,
        secondValue: Float,
        primary: String,
        action: () -> Unit
    )

    fun animateInWithText(
        lp: ViewGroup.LayoutParams,
        firstValue: Float,
        secondValue: Float,
        mainAction: String,
        explainAction: String,
        action: () -> Unit
    )
}
