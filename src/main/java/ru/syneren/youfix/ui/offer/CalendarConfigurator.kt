/*
 * Configures an Insetter builder to handle one inset type, the third of eight flags, using
 * CalendarDefaultsApplier.
 */
package ru.syneren.youfix.ui.offer

import dev.chrisbanes.insetter.InsetterDsl

internal object CalendarConfigurator : Function1<InsetterDsl, Unit> {

    override operator fun invoke(it: InsetterDsl) {
        it.type(
            false, false,
            true, false,
            false, false,
            false, false,
            CalendarDefaultsApplier
        )
    }
}
