package app.offers.search

import app.api.request.ApiUseCase
import app.api.request.OfferFilterSettingsRequest
import app.common2.TextProvider
import app.mapping.toFullAddress
import app.user.auth.UserAuthDao
import ru.syneren.youfix.api.model.GeoFilterType
import ru.syneren.youfix.api.model.GetOffersFilterSettings
import ru.syneren.youfix.api.model.OffersOrderType
import ru.syneren.youfix.domain.offers.filter.OffersSearchFilterData
import ru.syneren.youfix.domain.offers.filter.OffersSearchFilterData.SearchCenter
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.FilterSearchCenter
import ru.syneren.youfix.entity.offer.OfferSearchFilter

/**
 * A guest's filter saved on this device by OffersSearchFilterSaver is read back; otherwise the
 * filter settings come from GET /offers/user/settings/filter (the token is sent when there is
 * one). A center left to the app (the user's location, or none chosen) is AutoDefined: the
 * user's location when the permission is granted, else the default location.
 */
class GetOffersSearchFilterUseCaseImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val authDao: UserAuthDao,
    private val offersSearchFilterDao: OfferSearchFilterDao
) : OfferFilterSettingsRequest<GetOffersFilterSettings, Unit>(), GetOffersSearchFilterUseCase {

    override suspend fun buildRequestParams(params: Unit) =
        OfferFilterSettingsRequest.Params(xDeviceId = udidProvider.text, authorization = authDao.accessToken)

    override suspend fun transform(result: GetOffersFilterSettings, params: Unit) = result

    override suspend fun invoke(isLocationPermissionGranted: Boolean): OfferSearchFilter {
        val saved = offersSearchFilterDao.get()?.takeIf { authDao.accessToken == null }
        if (saved != null) {
            return OfferSearchFilter.Synced.Success2(
                categoryType = saved.categoryType,
                remotenessType = saved.remotenessType,
                radius = OfferSearchFilter.Radius(saved.radius.min, saved.radius.max, saved.radius.value,
                    saved.searchCenter.toFilterCenter(saved.defaultLocation, isLocationPermissionGranted)),
                executorAddress = saved.executorAddress,
                defaultLocation = saved.defaultLocation
            )
        }
        val result = invoke(Unit)
        val defaultLocation = OffersSearchFilterData.DefaultLocation(
            Coordinate(result.defaultLocation.latitude, result.defaultLocation.longitude),
            result.defaultLocation.description
        )
        val used = result.usedLocation
        val center = when (result.geoFilterType) {
            GeoFilterType.MYLOCATION -> SearchCenter.MyLocation
            GeoFilterType.USEDLOCATION -> if (used == null) SearchCenter.None else
                SearchCenter.ConcreteAddress(Coordinate(used.latitude, used.longitude), used.description)
            GeoFilterType.DEFAULTLOCATION -> SearchCenter.DefaultLocation(defaultLocation.location, defaultLocation.description)
        }
        return OfferSearchFilter.Synced.Success2(
            categoryType = when (result.offersOrderType) {
                OffersOrderType.MY -> OfferSearchFilter.CategoryType.OWN_TASKS
                OffersOrderType.ALL -> OfferSearchFilter.CategoryType.ALL_TASKS
            },
            remotenessType = when (result.remoteOffer) {
                GetOffersFilterSettings.RemoteOffer.LOCAL -> OfferSearchFilter.RemotenessType.LOCAL
                GetOffersFilterSettings.RemoteOffer.REMOTE -> OfferSearchFilter.RemotenessType.REMOTE
                GetOffersFilterSettings.RemoteOffer.ALL -> OfferSearchFilter.RemotenessType.ALL
            },
            radius = OfferSearchFilter.Radius(result.minRadius, result.maxRadius, result.searchRadius,
                center.toFilterCenter(defaultLocation, isLocationPermissionGranted)),
            executorAddress = result.userAddress?.toFullAddress(),
            defaultLocation = defaultLocation
        )
    }

    private fun SearchCenter.toFilterCenter(
        defaultLocation: OffersSearchFilterData.DefaultLocation,
        isLocationPermissionGranted: Boolean
    ): FilterSearchCenter = when (this) {
        is SearchCenter.ConcreteAddress -> FilterSearchCenter.UserDefined.ConcreteAddress(location, description)
        is SearchCenter.DefaultLocation -> FilterSearchCenter.UserDefined.DefaultLocation(location, description)
        SearchCenter.MyLocation, SearchCenter.None -> FilterSearchCenter.AutoDefined(
            if (isLocationPermissionGranted) FilterSearchCenter.UserDefined.MyLocation
            else FilterSearchCenter.UserDefined.DefaultLocation(defaultLocation.location, defaultLocation.description)
        )
    }
}
