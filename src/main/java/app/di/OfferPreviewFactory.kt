/*
 * Builds an OffersSearchFilterSaver from the filter-update request, filter DAO and auth DAO, all
 * resolved by type from the Kodein scope.
 */
package app.di

import app.offers.search.OffersSearchFilterSaver
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object OfferPreviewFactory : (DirectDIAware) -> OffersSearchFilterSaver {

    override operator fun invoke(scope: DirectDIAware): OffersSearchFilterSaver = OffersSearchFilterSaver(
        updateOffersSearchFiltersRequest = scope.instance(),
        offersSearchFilterDao = scope.instance(),
        authDao = scope.instance(),
    )
}
