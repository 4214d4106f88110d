package ru.syneren.youfix.ui.offer

import dev.chrisbanes.insetter.InsetterApplyTypeDsl as b_2

/**
 * A stateless singleton passed as the last argument by CalendarConfigurator.
 */
internal object CalendarDefaultsApplier : (b_2) -> Unit {

    override operator fun invoke(behalfOfParent: b_2) {
        with(behalfOfParent) {
            padding()
        }
    }

}
