package ru.syneren.youfix.ui.topup.subscription

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.User

internal class BalanceObserver(private val fragment: PurchaseSubscriptionFragment) : (User.Balance) -> Unit {
  override fun invoke(p1: User.Balance) {
   val price = fragment.args.subscription.price
   val account = p1.account
   val priceValue = price.toDouble()
   // Example: with a price of 100 and a balance of 30, isEnough is false and amountToPay is 70.
   // With a balance of 150, amountToPay is 0.
   val isEnough = account >= priceValue
   // Part of the price that the balance does not cover
   val amountToPay = if (isEnough) 0.0 else priceValue - account
   val binding = fragment.viewBinding
   binding.subscriptionName.text = fragment.args.subscription.name
   binding.subscriptionPrice.text = fragment.priceFormat.format(fragment.args.subscription.price)
   binding.subscriptionDescription.text = fragment.args.subscription.description
   binding.balanceAmount.text = fragment.priceFormat.format(account)
   binding.amountToPay.text = fragment.priceFormat.format(amountToPay)
   // With a zero balance the price is emphasised in bold and blueDark; otherwise the amount to pay
   // gets that style.
   val isBalanceEmpty = account == 0.0
   val priceTypeface = ResourcesCompat.getFont(
    fragment.requireContext(),
    if (isBalanceEmpty) R.font.sf_pro_display_bold else R.font.sf_pro_display_regular
   )
   val priceColor = ContextCompat.getColor(
    fragment.requireContext(),
    if (isBalanceEmpty) R.color.blueDark else R.color.black
   )
   val amountTypeface = ResourcesCompat.getFont(
    fragment.requireContext(),
    if (isBalanceEmpty) R.font.sf_pro_display_regular else R.font.sf_pro_display_bold
   )
   val amountColor = ContextCompat.getColor(
    fragment.requireContext(),
    if (isBalanceEmpty) R.color.black else R.color.blueDark
   )
   binding.subscriptionName.typeface = priceTypeface
   binding.subscriptionName.setTextColor(priceColor)
   binding.subscriptionPrice.typeface = priceTypeface
   binding.subscriptionPrice.setTextColor(priceColor)
   binding.amountToPayLabel.typeface = amountTypeface
   binding.amountToPayLabel.setTextColor(amountColor)
   binding.amountToPay.typeface = amountTypeface
   binding.amountToPay.setTextColor(amountColor)
   binding.balanceGroup.isVisible = !isBalanceEmpty
   binding.summaryGroup.isVisible = true
   // Payment methods are offered only when the balance falls short of the price.
   binding.topUpTitle.isVisible = !isEnough
   binding.topUpMethodsGroup.isVisible = !isEnough
  }
 }
