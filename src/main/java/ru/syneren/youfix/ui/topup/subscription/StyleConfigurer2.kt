package ru.syneren.youfix.ui.topup.subscription

import dev.chrisbanes.insetter.InsetterDsl

internal object StyleConfigurer2 : (InsetterDsl) -> Unit {
  override fun invoke(p1: InsetterDsl) {
   // Only the second inset type is enabled
   p1.type(false, true, false, false, false, false, false, false, DefaultStyleAction2)
  }
 }
