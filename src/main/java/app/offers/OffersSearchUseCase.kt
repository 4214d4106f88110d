/*
 * Runs the paginated offer search against the API. The caller's filter parameters are mapped into
 * a RequestOffersSearch, the device id and access token are attached, and the response is
 * converted into offer results with a total count. DataLoader.load calls the same invoke as direct
 * use, so both paths share buildRequestParams and transform.
 */
package app.offers

import app.api.request.ApiUseCase
import app.api.request.OffersSearchRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toOfferSearch
import app.offer.OfferSearchResult
import time.AppSettings
import app.user.auth.UserAuthDao
import ru.syneren.youfix.api.model.OffersGeoFilter
import ru.syneren.youfix.api.model.OffersRelevanceEnum
import ru.syneren.youfix.api.model.RequestOffersSearch
import ru.syneren.youfix.api.model.ResponseOffersSearchPaginated
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.OfferSearchFilter

/**
 * Offer search use case. It serves as both an API request and a DataLoader.
 */
class OffersSearchUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
) : OffersSearchRequest<OffersSearchUseCase.Result, OffersSearchUseCase.Params>(),
    DataLoader<OffersSearchUseCase.Result, OffersSearchUseCase.Params> {

    /**
     * Gives DataLoader callers the same request pipeline as calling invoke directly.
     */
    override suspend fun load(params: Params) = invoke(params)

    /**
     * Maps each response offer using the default-zone AppSettings, which are fetched once per
     * transform and shared by all offers.
     */
    override suspend fun transform(
        result: ResponseOffersSearchPaginated,
        params: Params
    ): Result {
        val appSettings = AppSettings.defaultZone()

        // totalCount is the server's total, not the size of this page.
        return Result(
            offers = result
                .offers.map { it.toOfferSearch(appSettings) },
            totalCount = result
                .total
        )
    }

    /**
     * The device id and access token are read on every call, so each request carries the current
     * token.
     */
    override suspend fun buildRequestParams(params: Params): OffersSearchRequest.Params {
        val udid = udidProvider.text
        val authKey = userAuthDao.accessToken

        // Both CategoryType cases map one-to-one onto a status group, so the when needs no else
        // branch.
        val statusGroup = when (params.taskType) {
            OfferSearchFilter.CategoryType.ALL_TASKS -> RequestOffersSearch.StatusGroup.OFFERSSEARCH
            OfferSearchFilter.CategoryType.OWN_TASKS -> RequestOffersSearch.StatusGroup.MYCATEGORIES
        }
        // Relevance is always RELEVANT. The caller cannot change it.
        val relevanceStatus = OffersRelevanceEnum.RELEVANT
        val limit = params.limit
        val offset = params.offset

        // The geo filter is always sent. Without a coordinate, latitude and longitude are null,
        // while the radius still comes from params.
        val geoFilter = OffersGeoFilter(
            latitude = params.coordinate?.latitude,
            longitude = params.coordinate?.longitude,
            radius = params.radius
        )

        // Each remoteness choice maps directly onto the request enum of the same name.
        val remoteOffer = when (params.remotenessType) {
            OfferSearchFilter.RemotenessType.REMOTE -> RequestOffersSearch.RemoteOffer.REMOTE
            OfferSearchFilter.RemotenessType.LOCAL -> RequestOffersSearch.RemoteOffer.LOCAL
            OfferSearchFilter.RemotenessType.ALL -> RequestOffersSearch.RemoteOffer.ALL
        }

        val requestOffersSearch = RequestOffersSearch(
            statusGroup = statusGroup,
            relevance = relevanceStatus,
            limit = limit,
            offset = offset,
            geo = geoFilter,
            remoteOffer = remoteOffer
        )

        return OffersSearchRequest.Params(
            body = requestOffersSearch,
            xDeviceId = udid,
            authorization = authKey
        )
    }

    data class Result(
        val offers: List<OfferSearchResult>,
        val totalCount: Int
    )

    /**
     * Search inputs for one page. offset and limit go to the request unchanged. coordinate and
     * radius may each be null.
     */
    data class Params(
        val limit: Int,
        val offset: Int,
        val coordinate: Coordinate?,
        val radius: Int?,
        val taskType: OfferSearchFilter.CategoryType,
        val remotenessType: OfferSearchFilter.RemotenessType
    )
}
