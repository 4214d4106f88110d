/*
 * Applies the chosen inset types as padding; StyleConfigurer2 passes it in.
 */
package ru.syneren.youfix.ui.topup.subscription

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal object DefaultStyleAction2 : (InsetterApplyTypeDsl) -> Unit {
  override fun invoke(p1: InsetterApplyTypeDsl) {
   p1.padding()
  }
 }
