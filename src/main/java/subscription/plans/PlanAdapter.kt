/*
 * Builds a list adapter for subscription plan rows from the single row delegate and id-based
 * diffing.
 */
package subscription.plans

import adapter.DelegationAdapter
import java.text.DecimalFormat

class PlanAdapter(
    onPlanClick: (Int) -> Unit,
    priceFormat: DecimalFormat
) : DelegationAdapter<SubscriptionPlanItem>(
    diffCallback = PlanDiffCallback(),
    PlanDelegateFactory.createDelegate(
        onPlanClick = onPlanClick,
        priceFormat = priceFormat
    )
)
