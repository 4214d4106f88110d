package ru.syneren.youfix.ui.offer

import dev.chrisbanes.insetter.InsetterDsl as c_2

/**
 * A stateless singleton, so the same instance can be handed to the app bar each time the views are
 * set up.
 */
internal object CalendarConfigurator : Function1<c_2, Unit> {

    override operator fun invoke(it: c_2) {
        it.type(
            false, false,
            true, false,
            false, false,
            false, false,
            CalendarDefaultsApplier
        )
    }
}
