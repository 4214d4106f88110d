package app.di

import app.offers.OfferInfoSource
import app.offers.OfferInfoSourceImpl
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2
import app.common2.Logger2

/**
 * Every call builds a new info source holding only the logger factory.
 */
internal object ExecutorTransactionComponentFactory : (n_2) -> OfferInfoSource{
    override fun invoke(context: n_2): OfferInfoSource {
        return OfferInfoSourceImpl(
            context.instance<Logger2.LoggerFactory>()
        )
    }
}
