/*
 * Uses the (property, old, new) callback shape but passes only the new PaymentMethod, which may be
 * null, to selectPaymentMethod.
 */
package ru.syneren.youfix.ui.topup.subscription

import kotlin.reflect.KProperty
import payments2.PaymentMethod

internal class SelectedTypeObserver(private val fragment: PurchaseSubscriptionFragment) : (KProperty<*>, PaymentMethod?, PaymentMethod?) -> Unit {
  override fun invoke(p1: KProperty<*>, p2: PaymentMethod?, p3: PaymentMethod?) {
   fragment.selectPaymentMethod(p3)
  }
 }
