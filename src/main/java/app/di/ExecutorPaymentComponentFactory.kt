/*
 * Builds a CompleteAndCacheOfferUseCase from four collaborators resolved through Kodein: the
 * completion request, the offer info source, the urgent-notification count updater and a logger
 * factory.
 */
package app.di

import app.domain.offer.CompleteAndCacheOfferUseCase
import app.domain.offer.CompleteOfferRequest
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.offers.OfferInfoSource
import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.common2.Logger2

internal object ExecutorPaymentComponentFactory : (DirectDI) -> CompleteAndCacheOfferUseCase{
    override fun invoke(context: DirectDI): CompleteAndCacheOfferUseCase {
        // CompleteOfferRequest and OfferInfoSource are also the types built by
        // ExecutorAccountComponentFactory and ExecutorTransactionComponentFactory in this package.
        return CompleteAndCacheOfferUseCase(
            context.instance<CompleteOfferRequest>(),
            context.instance<OfferInfoSource>(),
            context.instance<UpdateUrgentNotificationsCountUseCase>(),
            context.instance<Logger2.LoggerFactory>()
        )
    }
}
