/*
 * Persists a changed offer search filter to exactly one place per call. With an access token
 * present, the filter goes to the server through FailOfferRequest. Otherwise it is converted into
 * OffersSearchFilterData and saved through OfferSearchFilterDao.
 */
package app.offers.search

import app.user.auth.UserAuthDao
import ru.syneren.youfix.domain.offers.filter.OffersSearchFilterData
import ru.syneren.youfix.domain.offers.filter.OffersSearchFilterData.SearchCenter
import ru.syneren.youfix.entity.model.address.getCoordinate
import ru.syneren.youfix.entity.offer.FilterSearchCenter
import ru.syneren.youfix.entity.offer.OfferSearchFilter

class OffersSearchFilterSaver(
    private val updateOffersSearchFiltersRequest: FailOfferRequest,
    private val offersSearchFilterDao: OfferSearchFilterDao,
    private val authDao: UserAuthDao
) {
    suspend fun save(newFilter: OfferSearchFilter.Synced.Success2) {
        // The token is only checked for null here; its value is not read.
        if (authDao.accessToken != null) {
            updateOffersSearchFiltersRequest(newFilter)
        } else {
            // The radius is copied field by field. An AutoDefined center becomes
            // SearchCenter.None, so automatically chosen centers are not stored. A ConcreteAddress
            // keeps its own location. A DefaultLocation takes its coordinate from executorAddress,
            // which is null when there is no executor address.
            offersSearchFilterDao.save(
                OffersSearchFilterData(
                    radius = OffersSearchFilterData.Radius(
                        min = newFilter.radius.min,
                        max = newFilter.radius.max,
                        value = newFilter.radius.value
                    ),
                    remotenessType = newFilter.remotenessType,
                    categoryType = newFilter.categoryType,
                    executorAddress = newFilter.executorAddress,
                    defaultLocation = newFilter.defaultLocation,
                    searchCenter = when (val center = newFilter.radius.center) {
                        is FilterSearchCenter.AutoDefined -> SearchCenter.None
                        is FilterSearchCenter.UserDefined.ConcreteAddress -> SearchCenter.ConcreteAddress(
                            location = center.location,
                            description = center.description
                        )
                        is FilterSearchCenter.UserDefined.DefaultLocation -> SearchCenter.DefaultLocation(
                            location = newFilter.executorAddress?.getCoordinate(),
                            description = center.description
                        )
                        // MyLocation is matched by equality rather than with is, and this when
                        // stays exhaustive because MyLocation is a single instance. It maps to
                        // SearchCenter.MyLocation, which carries no coordinates.
                        FilterSearchCenter.UserDefined.MyLocation -> SearchCenter.MyLocation
                    }
                )
            )
        }
    }
}
