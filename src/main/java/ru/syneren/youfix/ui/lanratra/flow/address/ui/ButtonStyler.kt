/*
 * Inset rule for the add button: it takes navigation-bar insets and lets IconStyler decide how to
 * apply them.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import dev.chrisbanes.insetter.InsetterDsl

object ButtonStyler : (InsetterDsl) -> Unit {
    override fun invoke(stl: InsetterDsl) {
        stl.type(navigationBars = true, f = IconStyler)
    }
}
