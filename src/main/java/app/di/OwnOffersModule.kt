/*
 * Registers the Kodein bindings that build the own-offers list: a presenter and an offers flow,
 * both created per order tab, plus an offer item mapper. The tab given when either factory is
 * resolved is forwarded into the bindings that take it as an argument.
 */
package app.di

import app.offer.format.DateTimePattern
import app.offer.format.defaultExecutionPeriod
import app.offer.format.PriceInputType
import kotlinx.coroutines.Dispatchers
import app.offers.list.OfferItemMapper
import app.offers.list.OwnOffersListPresenter
import app.offers.OwnOffersListFlow
import app.order.model.OrderTab
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance

/**
 * Kotlin's lazy builds the module on first access and reuses that instance afterwards.
 */
internal val ownOffersModule by lazy {
    DI.Module(name = "youFix_OwnOffersModule") {

        // Each resolution with a tab makes a new presenter and passes that tab as the argument of
        // its third dependency.
        bindFactory { tab: OrderTab ->
            OwnOffersListPresenter(
                instance(),
                Dispatchers.IO,
                instance(arg = tab),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }

        bindProvider {
            // A new mapper is made on every retrieval, and its formatters resolve only if bindings
            // exist under these tags.
            OfferItemMapper(
                priceFormat = instance(tag = PriceInputType.PRICE_INTEGER_DISPLAYING),
                warrantyExpirationDateFormatter = instance(tag = DateTimePattern.DAY_MONTH)
            )
        }

        // The same tab serves as the offer source and as the argument for getUserOffers, and pages
        // hold up to 20 items.
        bindFactory { orderTab: OrderTab ->
            OwnOffersListFlow(
                pageItemsLimit = 20,
                offerSource = orderTab,
                offerChangesSource = instance(),
                getUserOffers = instance(arg = orderTab),
                syncOfferChangesFlow = instance(),
                localCreatedOfferDao = instance(),
                userDao = instance(),
                defaultExecutionPeriod = defaultExecutionPeriod
            )
        }
    }
}
