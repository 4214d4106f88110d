/*
 * Builds the one row delegate for subscription plans, which inflates a view-bound row, fills its
 * duration, name, price, badge and checkbox from the item, and reports user taps back by plan id.
 */
package subscription.plans

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate as ListDelegate
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.SubscriptionItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding as AdapterDelegate
import java.text.DecimalFormat

object PlanDelegateFactory {

    fun createDelegate(
        onPlanClick: (Int) -> Unit,
        priceFormat: DecimalFormat
    ): ListDelegate<List<SubscriptionPlanItem>> {
        return AdapterDelegate<SubscriptionPlanItem, SubscriptionPlanItem, SubscriptionItemBinding>(
            viewBinding = { inflater, parent -> SubscriptionItemBinding.inflate(inflater, parent, false) },
            on = { item, _, _ -> item is SubscriptionPlanItem },
            layoutInflater = { parent -> LayoutInflater.from(parent.context) },
            block = {
                bind {
                    // Tapping anywhere on the row reports the plan id; the owner decides how
                    // selection changes.
                    binding.root.setOnClickListener {
                        onPlanClick(item.id)
                    }
                    binding.planDuration.text = item.duration
                    binding.planName.text = item.title
                    binding.planPrice.text = priceFormat.format(item.price)
                    // GONE rather than INVISIBLE, so a row without the badge takes no space for
                    // it.
                    binding.subscriptionLabel.visibility = if (item.isRecommended) View.VISIBLE else View.GONE
                    binding.subscriptionCheckBox.isChecked = item.isSelected

                    // The isPressed check filters out programmatic changes, such as the isChecked
                    // assignment above during rebinding, so only a user press that unchecks the
                    // box reports the plan id.
                    binding.subscriptionCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView.isPressed && !isChecked) {
                            onPlanClick(item.id)
                        }
                    }
                }
            }
        )
    }
}
