package ru.syneren.youfix.ui.topup.subscription

import dev.chrisbanes.insetter.InsetterDsl

internal object StyleConfigurer : (InsetterDsl) -> Unit {
  override fun invoke(p1: InsetterDsl) {
   // Only the third inset type is enabled
   p1.type(false, false, true, false, false, false, false, false, DefaultStyleAction)
  }
 }
