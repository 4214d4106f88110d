package app.di

import app.offer.creation.LocalOfferTaskTimeout
import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda

/**
 * Supplies the timeouts for local offer tasks without resolving anything from the scope.
 */
internal class DefaultIntervalFactory private constructor() : Lambda<LocalOfferTaskTimeout>(1), (BindingScope) -> LocalOfferTaskTimeout {

    override fun invoke(scope: BindingScope): LocalOfferTaskTimeout {
        // Both durations use 1440; if the unit is minutes that is 24 hours, so changing one leaves
        // the other unchanged.
        val localOfferTaskTimeout = LocalOfferTaskTimeout(
            time.Durations.of(1440L),
            time.Durations.of(1440L)
        )
        return localOfferTaskTimeout
    }
    companion object {
        val instance = DefaultIntervalFactory()
    }
}
