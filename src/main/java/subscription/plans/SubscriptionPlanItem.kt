/*
 * One displayed plan row; data-class equality over all fields drives list diffing.
 */
package subscription.plans

data class SubscriptionPlanItem(
    val id: Int,
    val duration: String,
    val title: String,
    val price: Float,
    val isSelected: Boolean,
    val isRecommended: Boolean
)
