package ru.syneren.youfix.ui.topup.subscription

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import mx.youfix.client.R
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod

internal class PaymentMethodObserver(private val fragment: PurchaseSubscriptionFragment) : (DeferredPaymentMethod?) -> Unit {
  override fun invoke(p1: DeferredPaymentMethod?) {
   val binding = fragment.viewBinding
   // With no deferred method, both method rows are hidden.
   if (p1 == null) {
    binding.voucherMethod.root.isVisible = false
    binding.accountMethod.root.isVisible = false
   } else {
    // Exactly one of the two rows is shown, and the other is always hidden so a previous type does
    // not linger.
    val shownMethod = when (p1.type) {
     DeferredPaymentMethod.Type.ACCOUNT -> binding.accountMethod
     DeferredPaymentMethod.Type.VOUCHER -> binding.voucherMethod
    }
    val hiddenMethod = when (p1.type) {
     DeferredPaymentMethod.Type.ACCOUNT -> binding.voucherMethod
     DeferredPaymentMethod.Type.VOUCHER -> binding.accountMethod
    }
    shownMethod.root.isVisible = true
    hiddenMethod.root.isVisible = false
    shownMethod.title.text = p1.title
    if (p1.iconUrl == null) {
     // With no icon URL the placeholder colour is used, so an old icon is not left showing.
     shownMethod.icon.setImageResource(R.color.offer_search_filter_not_selected_item_background)
    } else {
     Glide.with(fragment.requireContext())
      .load(p1.iconUrl)
      .placeholder(R.color.offer_search_filter_not_selected_item_background)
      .error(R.color.offer_search_filter_not_selected_item_background)
      .override(shownMethod.icon.height)
      .into(shownMethod.icon)
    }
   }
  }
 }
