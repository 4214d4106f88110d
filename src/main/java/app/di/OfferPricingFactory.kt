/*
 * Constructs a new OfferSyncUseCase per call, passing udidProvider, userAuthDao, loggerFactory and
 * dependencies, each fetched by type from the Kodein scope.
 */
package app.di

import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import ip.offers.OfferSyncUseCase

internal object OfferPricingFactory : (DirectDIAware) -> OfferSyncUseCase {

    override operator fun invoke(scope: DirectDIAware): OfferSyncUseCase = OfferSyncUseCase(
        udidProvider = scope.instance(),
        userAuthDao = scope.instance(),
        loggerFactory = scope.instance(),
        dependencies = scope.instance(),
    )
}
