/*
 * Supplies OfferChangesSource as a LocalOfferPresentationLoader built from the LocalOfferDao,
 * UserStore and StaticMapUrlGenerator resolved through Kodein, plus an execution period.
 */
package app.di

import app.user.state.UserStore
import app.domain.offer.LocalOfferPresentationLoader
import app.domain.offer.OfferChangesSource
import localoffer.LocalOfferDao
import app.offer.format.defaultExecutionPeriod
import org.kodein.di.instance
import org.kodein.di.DirectDI
import address.usecase.StaticMapUrlGenerator
import ru.syneren.youfix.entity.offer.Offer

internal object OfferExecutionComponentFactory : (DirectDI) -> OfferChangesSource{
    override fun invoke(context: DirectDI): OfferChangesSource {
        val localOfferDao = context.instance<LocalOfferDao>()
        val staticMapUrlGenerator = context.instance<StaticMapUrlGenerator>()
        val userStore = context.instance<UserStore>()
        // The period does not come from Kodein. It is read from the top-level
        // defaultExecutionPeriod and typed explicitly as Offer.ExecutionPeriod.
        val period: Offer.ExecutionPeriod = defaultExecutionPeriod
        // The period goes third, between userStore and staticMapUrlGenerator, unlike the lookup
        // order above.
        return LocalOfferPresentationLoader(
            localOfferDao,
            userStore,
            period,
            staticMapUrlGenerator
        )
    }
}
