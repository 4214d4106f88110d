/*
 * Matches rows by plan id, then redraws a matched row when any field of the data class differs,
 * such as selection.
 */
package subscription.plans

import androidx.recyclerview.widget.DiffUtil

class PlanDiffCallback : DiffUtil.ItemCallback<SubscriptionPlanItem>() {

    override fun areItemsTheSame(
        oldItem: SubscriptionPlanItem,
        newItem: SubscriptionPlanItem
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: SubscriptionPlanItem,
        newItem: SubscriptionPlanItem
    ): Boolean = oldItem == newItem
}
