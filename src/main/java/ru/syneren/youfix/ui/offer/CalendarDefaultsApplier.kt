/*
 * Applies the inset type chosen by CalendarConfigurator as padding on the target view.
 */
package ru.syneren.youfix.ui.offer

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal object CalendarDefaultsApplier : (InsetterApplyTypeDsl) -> Unit {

    override operator fun invoke(behalfOfParent: InsetterApplyTypeDsl) {
        with(behalfOfParent) {
            padding()
        }
    }

}
