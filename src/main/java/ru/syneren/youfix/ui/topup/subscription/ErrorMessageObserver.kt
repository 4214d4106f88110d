/*
 * Pushes each string into emailInput only while resumed; values emitted at other times are
 * dropped, not queued.
 */
package ru.syneren.youfix.ui.topup.subscription

import app.common.setTextIfChanged

internal class ErrorMessageObserver(private val fragment: PurchaseSubscriptionFragment) : (String) -> Unit {
  override fun invoke(p1: String) {
   if (fragment.isResumed) {
        fragment.viewBinding.emailInput.setTextIfChanged(p1, fragment.emailWatcher)
      }
  }
 }
