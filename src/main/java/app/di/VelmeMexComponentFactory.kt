/*
 * Builds a ReleaseOfferUseCase from a ReleaseOfferRequest, an OfferInfoSource and an
 * UpdateUrgentNotificationsCountUseCase, each looked up in the DirectDI and passed positionally in
 * that order.
 */
package app.di

import app.domain.offer.ReleaseOfferRequest
import app.domain.offer.ReleaseOfferUseCase
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.offers.OfferInfoSource
import org.kodein.di.instance
import org.kodein.di.DirectDI

internal object VelmeMexComponentFactory : (DirectDI) -> ReleaseOfferUseCase{
    override fun invoke(context: DirectDI): ReleaseOfferUseCase {
        // This takes the same info source and count updater as CompleteAndCacheOfferUseCase, but
        // no logger factory.
        return ReleaseOfferUseCase(
            context.instance<ReleaseOfferRequest>(),
            context.instance<OfferInfoSource>(),
            context.instance<UpdateUrgentNotificationsCountUseCase>()
        )
    }
}
