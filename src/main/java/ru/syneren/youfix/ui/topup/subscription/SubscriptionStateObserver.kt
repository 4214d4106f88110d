/*
 * Applies a PaymentMethodsState change to the payment section, updating only the views whose
 * backing field differs between old and new state. The loaded flag toggles all four radios, the
 * error flag toggles the empty-methods text, the method list narrows the radios, and reloadAction
 * sets the button label and visibility.
 */
package ru.syneren.youfix.ui.topup.subscription

import androidx.core.view.isVisible
import kotlin.reflect.KProperty
import mx.youfix.client.R
import payments2.PaymentMethod
import app.topup.subscription.MethodsAction
import app.topup.subscription.PaymentMethodsState

internal class SubscriptionStateObserver(private val fragment: PurchaseSubscriptionFragment) : (KProperty<*>, PaymentMethodsState?, PaymentMethodsState) -> Unit {
  override fun invoke(p1: KProperty<*>, p2: PaymentMethodsState?, p3: PaymentMethodsState) {
   // Equal states skip all work; a null old state makes every field compare as changed, so the
   // first call sets every view.
   if (p2 == p3) {
    return
   }
   val binding = fragment.viewBinding
   if (p2?.isLoaded != p3.isLoaded) {
    listOf(binding.oxxoRadio, binding.cardRadio, binding.voucherRadio, binding.accountRadio)
     .forEach { it.isVisible = p3.isLoaded }
   }
   if (p2?.isError != p3.isError) {
    binding.emptyMethodsText.isVisible = p3.isError
   }
   // Only the methods that are available get their radio buttons shown
   if (p2?.methods != p3.methods && p3.methods.isNotEmpty()) {
    binding.voucherRadio.isVisible = p3.methods.contains(PaymentMethod.VOUCHER)
    binding.cardRadio.isVisible = p3.methods.contains(PaymentMethod.CARD)
    binding.accountRadio.isVisible = p3.methods.contains(PaymentMethod.ACCOUNT)
    binding.oxxoRadio.isVisible = p3.methods.contains(PaymentMethod.OXXO)
   }
   if (p2?.reloadAction != p3.reloadAction) {
    binding.topUpButton.text = when (p3.reloadAction) {
     MethodsAction.RELOAD_METHODS -> fragment.getString(R.string.top_up_screen_reload_btn)
     MethodsAction.TOP_UP -> fragment.getString(R.string.subscription_purchase_subscription_button)
     MethodsAction.NON -> null
    }
    binding.topUpButton.isVisible = p3.reloadAction != MethodsAction.NON
   }
  }
 }
