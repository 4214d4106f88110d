/*
 * Shows the stub view and loading bar together while the value is true, and hides both otherwise.
 */
package ru.syneren.youfix.ui.topup.subscription

import androidx.core.view.isVisible

internal class LoadingObserver(private val fragment: PurchaseSubscriptionFragment) : (Boolean) -> Unit {
  override fun invoke(p1: Boolean) {
   fragment.viewBinding.stubView.isVisible = p1
      fragment.viewBinding.loadingBar.isVisible = p1
  }
 }
