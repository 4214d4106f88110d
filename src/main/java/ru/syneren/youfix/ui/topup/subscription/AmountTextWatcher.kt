/*
 * Forwards each finished edit of the field to the presenter, whose cast fails unless it is a
 * PurchaseSubscriptionPresenter.
 */
package ru.syneren.youfix.ui.topup.subscription

import android.text.Editable
import app.topup.subscription.PurchaseSubscriptionPresenter
import app.ui.widgets.TextChangeWatcher

class AmountTextWatcher internal constructor(private val fragment: PurchaseSubscriptionFragment) : TextChangeWatcher {
  override fun afterTextChanged(s: Editable) {
   (fragment.presenter as PurchaseSubscriptionPresenter).onEmailChanged(s)
  }
 }
