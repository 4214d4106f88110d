/*
 * Sends offer search filter settings to the server as a SetFilterSettingsRequest that is also
 * usable as a DataLoader. load forwards the Success2 filter to invoke. The buildRequestParams
 * override turns the filter into a SetOffersFilterSettings body plus an authorization token. The
 * transform override discards the Success response and yields Unit.
 */
package app.offers.search

import app.api.request.ApiUseCase
import app.api.request.SetFilterSettingsRequest
import app.base.DataLoader
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.GeoFilterType
import ru.syneren.youfix.api.model.OffersOrderType
import ru.syneren.youfix.api.model.SetOffersFilterSettings
import ru.syneren.youfix.api.model.Success
import ru.syneren.youfix.api.model.UserLocation
import ru.syneren.youfix.entity.offer.FilterSearchCenter
import ru.syneren.youfix.entity.offer.OfferSearchFilter

class FailOfferRequest(
    dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao
) : SetFilterSettingsRequest<Unit, OfferSearchFilter.Synced.Success2>(),
    DataLoader<Unit, OfferSearchFilter.Synced.Success2> {

    /**
     * Passes the constructor argument back out as the dependencies member the supertype requires.
     */
    override val dependencies: ApiUseCase.Dependencies = dependencies

    /**
     * Maps OWN_TASKS to MY and ALL_TASKS to ALL. Because this when is an expression over an enum,
     * adding a new CategoryType constant breaks compilation here until it is mapped.
     */
    private fun OfferSearchFilter.CategoryType.toOrderType() = when (this) {
        OfferSearchFilter.CategoryType.OWN_TASKS -> OffersOrderType.MY
        OfferSearchFilter.CategoryType.ALL_TASKS -> OffersOrderType.ALL
    }

    override suspend fun load(params: OfferSearchFilter.Synced.Success2) = invoke(params)

    /**
     * The response content is ignored, so callers only learn that the request completed.
     */
    override suspend fun transform(result: Success, params: OfferSearchFilter.Synced.Success2) = Unit

    /**
     * For geoFilterType, an AutoDefined center is unwrapped to the UserDefined value it holds and
     * mapped by the same three rules. For example, AutoDefined holding ConcreteAddress becomes
     * USEDLOCATION, exactly as a user-chosen ConcreteAddress would.
     */
    override suspend fun buildRequestParams(params: OfferSearchFilter.Synced.Success2) =
        Params(
            body = SetOffersFilterSettings(
                searchRadius = params.radius.value,
                offersOrderType = params.categoryType.toOrderType(),
                geoFilterType = when (params.radius.center) {
                    is FilterSearchCenter.UserDefined.MyLocation -> GeoFilterType.MYLOCATION
                    is FilterSearchCenter.UserDefined.ConcreteAddress -> GeoFilterType.USEDLOCATION
                    is FilterSearchCenter.UserDefined.DefaultLocation -> GeoFilterType.DEFAULTLOCATION
                    is FilterSearchCenter.AutoDefined -> when ((params.radius.center as FilterSearchCenter.AutoDefined).value) {
                        is FilterSearchCenter.UserDefined.MyLocation -> GeoFilterType.MYLOCATION
                        is FilterSearchCenter.UserDefined.ConcreteAddress -> GeoFilterType.USEDLOCATION
                        is FilterSearchCenter.UserDefined.DefaultLocation -> GeoFilterType.DEFAULTLOCATION
                    }
                },
                usedLocation = params.radius.center.location?.let {
                    // Built only when the center has a location, using the center's description
                    // and the location's coordinates. A center without a location sends
                    // usedLocation as null.
                    UserLocation(
                        description = params.radius.center.description,
                        longitude = it.longitude,
                        latitude = it.latitude
                    )
                },
                remoteOffer = when (params.remotenessType) {
                    // Maps RemotenessType one-to-one onto RemoteOffer. The when is exhaustive, so
                    // a new enum constant must be added here.
                    OfferSearchFilter.RemotenessType.REMOTE -> SetOffersFilterSettings.RemoteOffer.REMOTE
                    OfferSearchFilter.RemotenessType.LOCAL -> SetOffersFilterSettings.RemoteOffer.LOCAL
                    OfferSearchFilter.RemotenessType.ALL -> SetOffersFilterSettings.RemoteOffer.ALL
                }
            ),
            authorization = userAuthDao.requireToken()
        )
}
