package ru.syneren.youfix.ui.topup.subscription

import androidx.core.view.isVisible
import kotlin.reflect.KProperty
import mx.youfix.client.R
import payments2.PaymentMethod
import app.topup.subscription.MethodsAction
import app.topup.subscription.PaymentMethodsState

internal class SubscriptionStateObserver(private val fragment: PurchaseSubscriptionFragment) : (KProperty<*>, PaymentMethodsState?, PaymentMethodsState) -> Unit {
  override fun invoke(p1: KProperty<*>, p2: PaymentMethodsState?, p3: PaymentMethodsState) {
   // An equal state changes nothing on screen, so all view updates are skipped.
   if (p2 == p3) {
    return
   }
   val binding = fragment.viewBinding
   // With no previous state, every check counts as changed, so the first call sets up the whole
   // view.
   if (p2?.isMethodsVisible != p3.isMethodsVisible) {
    listOf(binding.oxxoRadioButton, binding.cardRadioButton, binding.voucherRadioButton, binding.accountRadioButton)
     .forEach { it.isVisible = p3.isMethodsVisible }
   }
   if (p2?.isMethodsHintVisible != p3.isMethodsHintVisible) {
    binding.methodsHint.isVisible = p3.isMethodsHintVisible
   }
   // Only the methods that are available get their radio buttons shown
   if (p2?.availableMethods != p3.availableMethods && p3.availableMethods.isNotEmpty()) {
    binding.voucherRadioButton.isVisible = p3.availableMethods.contains(PaymentMethod.VOUCHER)
    binding.cardRadioButton.isVisible = p3.availableMethods.contains(PaymentMethod.CARD)
    binding.accountRadioButton.isVisible = p3.availableMethods.contains(PaymentMethod.ACCOUNT)
    binding.oxxoRadioButton.isVisible = p3.availableMethods.contains(PaymentMethod.OXXO)
   }
   if (p2?.buttonState != p3.buttonState) {
    binding.topUpButton.text = when (p3.buttonState) {
     MethodsAction.RELOAD_METHODS -> fragment.getString(R.string.top_up_screen_reload_btn)
     MethodsAction.TOP_UP -> fragment.getString(R.string.subscription_purchase_subscription_button)
     // No action leaves no label, and the button is hidden below.
     MethodsAction.NON -> null
    }
    binding.topUpButton.isVisible = p3.buttonState != MethodsAction.NON
   }
  }
 }
