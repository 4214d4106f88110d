/*
 * Swaps the connection error view and the top-up button: true shows the button and hides the
 * error, false does the reverse.
 */
package ru.syneren.youfix.ui.topup.subscription

import androidx.core.view.isGone
import androidx.core.view.isVisible

internal class ContentVisibilityObserver(private val fragment: PurchaseSubscriptionFragment) : (Boolean) -> Unit {
  override fun invoke(p1: Boolean) {
   fragment.viewBinding.connectionErrorContainer.isGone = p1
      fragment.viewBinding.topUpButton.isVisible = p1
  }
 }
