/*
 * Supplies a binding factory that returns a new LocalOfferTaskTimeout on each invoke. It never
 * reads the scope argument, so the result does not depend on any other container binding.
 */
package app.di

import app.offer.creation.LocalOfferTaskTimeout
import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda

internal class DefaultIntervalFactory private constructor() : Lambda<LocalOfferTaskTimeout>(1), (BindingScope) -> LocalOfferTaskTimeout {

    override fun invoke(scope: BindingScope): LocalOfferTaskTimeout {
        // Both durations are 1440 minutes (24 hours), so changing one leaves
        // the other unchanged.
        val localOfferTaskTimeout = LocalOfferTaskTimeout(
            org.threeten.bp.Duration.ofMinutes(1440L),
            org.threeten.bp.Duration.ofMinutes(1440L)
        )
        return localOfferTaskTimeout
    }
    companion object {
        val instance = DefaultIntervalFactory()
    }
}
