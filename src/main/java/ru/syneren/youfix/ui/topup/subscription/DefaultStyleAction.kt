/*
 * Insetter action that applies the selected window insets as view padding.
 */
package ru.syneren.youfix.ui.topup.subscription

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal object DefaultStyleAction : (InsetterApplyTypeDsl) -> Unit {
  override fun invoke(p1: InsetterApplyTypeDsl) {
   p1.padding()
  }
 }
