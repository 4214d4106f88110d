/*
 * A ConstraintLayout that inflates the first payment onboarding layout into itself, so it can be
 * used from XML or code.
 */
package offer.onboarding

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import mx.youfix.client.R

class PaymentOnboardingStepOneView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Passing this as the root attaches the inflated children directly to this view.
        inflate(context, R.layout.view_payment_onboarding_step_one, this)
    }
}
