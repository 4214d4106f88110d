/*
 * Renders the subscription summary against the user's balance each time a User.Balance arrives. It
 * fills the name, price, duration, balance and amount-to-pay texts through priceFormat. It then
 * shifts bold and color emphasis between the price block and the top-up block depending on whether
 * the balance is zero. The payment section is hidden when the balance covers the price.
 */
package ru.syneren.youfix.ui.topup.subscription

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.User

internal class BalanceObserver(private val fragment: PurchaseSubscriptionFragment) : (User.Balance) -> Unit {
  override fun invoke(p1: User.Balance) {
   val price = fragment.subscription.subscriptionPrice
   val account = p1.account
   val priceValue = price.toDouble()
   // Equal values count as enough: account 100.0 against price 100 gives amountToPay 0.0, while
   // account 30.0 gives 70.0 and shows the header and methods.
   val isEnough = account >= priceValue
   // Part of the price that the balance does not cover
   val amountToPay = if (isEnough) 0.0 else priceValue - account
   val binding = fragment.viewBinding
   binding.subscriptionNameText.text = fragment.subscription.subscriptionName
   binding.subscriptionPriceText.text = fragment.priceFormat.format(fragment.subscription.subscriptionPrice)
   binding.subscriptionDurationText.text = fragment.subscription.subscriptionDuration
   binding.balanceAmountText.text = fragment.priceFormat.format(account)
   binding.amountToTopUpText.text = fragment.priceFormat.format(amountToPay)
   // Exact comparison, so any positive balance, however small, counts as non-empty and shows
   // balanceGroup.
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
   binding.subscriptionNameText.typeface = priceTypeface
   binding.subscriptionNameText.setTextColor(priceColor)
   binding.subscriptionPriceText.typeface = priceTypeface
   binding.subscriptionPriceText.setTextColor(priceColor)
   binding.amountToTopUpTitleText.typeface = amountTypeface
   binding.amountToTopUpTitleText.setTextColor(amountColor)
   binding.amountToTopUpText.typeface = amountTypeface
   binding.amountToTopUpText.setTextColor(amountColor)
   binding.balanceGroup.isVisible = !isBalanceEmpty
   binding.topUpInfoContainer.isVisible = true
   binding.amountHeaderText.isVisible = !isEnough
   binding.paymentMethodsLayout.isVisible = !isEnough
  }
 }
