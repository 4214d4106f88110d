/*
 * Loads one page of offers for a given list of offer ids and converts each offer into a search
 * result. buildRequestParams maps the filter's category to a status group and packs the ids, limit
 * and offset with the device id and access token. transform converts the response's offers using
 * the default zone settings. Of the filter, only its category type reaches the request.
 */
package app.offers

import app.api.request.ApiUseCase
import app.api.request.OffersSearchRequest2
import app.common2.TextProvider
import app.mapping.toOfferSearch
import app.offer.OfferSearchResult
import time.AppSettings
import app.user.auth.UserAuthDao
import ru.syneren.youfix.api.model.RequestOffersByMarker
import ru.syneren.youfix.api.model.ResponseOffersSearchPaginated
import ru.syneren.youfix.entity.offer.OfferSearchFilter

class SearchOffersRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OffersSearchRequest2<List<OfferSearchResult>, SearchOffersRequest.SearchParams>() {

    data class SearchParams(
        val offerIds: List<Int>,
        val offset: Int,
        val limit: Int,
        val filter: OfferSearchFilter
    )

    override suspend fun transform(
        result: ResponseOffersSearchPaginated,
        params: SearchParams
    ): List<OfferSearchResult> {
        /**
         * The default zone is read once per response and shared by every mapped offer.
         */
        val settings = AppSettings.defaultZone()
        return result.offers.map { it.toOfferSearch(settings) }
    }

    override suspend fun buildRequestParams(params: SearchParams): OffersSearchParams {
        val udid = udidProvider.text
        val auth = userAuthDao.accessToken
        // This is an exhaustive when with no else branch, so any new CategoryType value needs a
        // mapping here.
        val statusGroup = when(params.filter.categoryType) {
            OfferSearchFilter.CategoryType.ALL_TASKS ->
                RequestOffersByMarker.StatusGroup.OFFERSSEARCH
            OfferSearchFilter.CategoryType.OWN_TASKS ->
                RequestOffersByMarker.StatusGroup.MYCATEGORIES
        }
        // Offset and limit are forwarded unchanged. For example, offset 20 with limit 10 asks for
        // the third page of ten.
        val offersBody = RequestOffersByMarker(
            statusGroup = statusGroup,
            offers = params.offerIds,
            limit = params.limit,
            offset = params.offset
        )
        return OffersSearchParams(
            offersBody,
            xDeviceId = udid,
            authorization = auth
        )
    }
}
