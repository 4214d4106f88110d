/*
 * Inset type rule used by ButtonStyler that applies the chosen insets as view padding.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

object IconStyler : (InsetterApplyTypeDsl) -> Unit {
    override fun invoke(it: InsetterApplyTypeDsl) {
        it.padding()
    }
}
