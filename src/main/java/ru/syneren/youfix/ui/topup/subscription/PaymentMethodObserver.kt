/*
 * Shows the card for the selected deferred payment method: ACCOUNT uses the account card, VOUCHER
 * uses the store card, and the other card is hidden. The name comes from uiName, and Glide loads
 * the icon with a flat color as placeholder and error image.
 */
package ru.syneren.youfix.ui.topup.subscription

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import mx.youfix.client.R
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod

internal class PaymentMethodObserver(private val fragment: PurchaseSubscriptionFragment) : (DeferredPaymentMethod?) -> Unit {
  override fun invoke(p1: DeferredPaymentMethod?) {
   val binding = fragment.viewBinding
   // A null method means nothing is selected, so both cards are hidden.
   if (p1 == null) {
    binding.selectedStoreCard.root.isVisible = false
    binding.selectedAccountCard.root.isVisible = false
   } else {
    val shownMethod = when (p1.type) {
     DeferredPaymentMethod.Type.ACCOUNT -> binding.selectedAccountCard
     DeferredPaymentMethod.Type.VOUCHER -> binding.selectedStoreCard
    }
    val hiddenMethod = when (p1.type) {
     DeferredPaymentMethod.Type.ACCOUNT -> binding.selectedStoreCard
     DeferredPaymentMethod.Type.VOUCHER -> binding.selectedAccountCard
    }
    shownMethod.root.isVisible = true
    hiddenMethod.root.isVisible = false
    shownMethod.name.text = p1.uiName
    // A missing icon URL gets the same flat color that the Glide branch uses as its fallback.
    if (p1.icon == null) {
     shownMethod.icon.setImageResource(R.color.offer_search_filter_not_selected_item_background)
    } else {
     Glide.with(fragment.requireContext())
      .load(p1.icon)
      .placeholder(R.color.offer_search_filter_not_selected_item_background)
      .error(R.color.offer_search_filter_not_selected_item_background)
      .override(shownMethod.icon.height)
      .into(shownMethod.icon)
    }
   }
  }
 }
