/*
 * Builds an OffersSearchFilterRepository from a filter storage and a logger factory, both resolved
 * by type from the Kodein scope.
 */
package app.di

import app.offers.search.OffersSearchFilterRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object OfferChecklistFactory : (DirectDIAware) -> OffersSearchFilterRepository {

    /**
     * A new repository is created on every invocation.
     */
    override operator fun invoke(scope: DirectDIAware): OffersSearchFilterRepository = OffersSearchFilterRepository(
        offersSearchFilterStorage = scope.instance(),
        loggerFactory = scope.instance(),
    )
}
