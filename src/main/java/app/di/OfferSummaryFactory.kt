/*
 * Builds FailOfferRequest, imported under the alias UpdateOffersSearchFiltersRequest, from
 * dependencies and userAuthDao resolved by type from the Kodein scope.
 */
package app.di

import app.offers.search.FailOfferRequest as UpdateOffersSearchFiltersRequest
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object OfferSummaryFactory : (DirectDIAware) -> UpdateOffersSearchFiltersRequest {
    override operator fun invoke(scope: DirectDIAware): UpdateOffersSearchFiltersRequest = UpdateOffersSearchFiltersRequest(
        dependencies = scope.instance(),
        userAuthDao = scope.instance(),
    )
}
