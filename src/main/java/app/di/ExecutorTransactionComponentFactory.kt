/*
 * Supplies OfferInfoSource as an OfferInfoSourceImpl that needs only a Logger2.LoggerFactory from
 * Kodein, so callers depend on the interface alone.
 */
package app.di

import app.offers.OfferInfoSource
import app.offers.OfferInfoSourceImpl
import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.common2.Logger2

internal object ExecutorTransactionComponentFactory : (DirectDI) -> OfferInfoSource{
    override fun invoke(context: DirectDI): OfferInfoSource {
        return OfferInfoSourceImpl(
            context.instance<Logger2.LoggerFactory>()
        )
    }
}
