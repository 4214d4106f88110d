/*
 * Fetches offer markers for a visible map region and turns each marker into a cluster holding its
 * coordinate, offer count and offer ids. ClusterParams carries the region plus the category and
 * remoteness choices. buildRequestParams maps these onto a markers request body, adding the device
 * id and access token, and transform maps the response markers back. load only forwards to invoke,
 * so the class serves both as a markers request and as a data loader for the same params.
 */
package app.offers

import android.util.Log
import app.api.request.ApiUseCase
import app.api.request.MarkersRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.map.model.Cluster
import app.map.model.MapRegion
import app.user.auth.UserAuthDao
import ru.syneren.youfix.api.model.Markers
import ru.syneren.youfix.api.model.MarkersGeoFilter
import ru.syneren.youfix.api.model.RequestOffersMarkers
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.OfferSearchFilter

internal class GetOfferClustersRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) :
    MarkersRequest<List<Cluster>, GetOfferClustersRequest.ClusterParams>(),
    DataLoader<List<Cluster>, GetOfferClustersRequest.ClusterParams> {

    data class ClusterParams(
        val region: MapRegion,
        val offerType: OfferSearchFilter.CategoryType,
        val remotenessType: OfferSearchFilter.RemotenessType
    )

    /**
     * load adds no behaviour of its own, so loading through DataLoader and calling invoke directly
     * take one path and give the same result.
     */
    override suspend fun load(params: ClusterParams) = invoke(params)

    override suspend fun transform(result: Markers, params: ClusterParams): List<Cluster> {
        /**
         * The count is the size of the marker's offer list, so a marker with ids [5, 9, 12]
         * becomes a cluster with count 3 and those three ids. An empty markers list gives an empty
         * cluster list.
         */
        return result.markers.map { item ->
            Cluster(
                coordinate = Coordinate(
                    item.latitude,
                    item.longitude
                ),
                count = item.offers.size,
                offerIds = item.offers
            )
        }.also { Log.d("GetOfferClustersRequest", "renderEntity: $it") }
    }

    override suspend fun buildRequestParams(params: ClusterParams): MarkersParams {
        val markers = RequestOffersMarkers(
            statusGroup = when(params.offerType) {
                OfferSearchFilter.CategoryType.ALL_TASKS ->
                    RequestOffersMarkers.StatusGroup.OFFERSSEARCH
                OfferSearchFilter.CategoryType.OWN_TASKS ->
                    RequestOffersMarkers.StatusGroup.MYCATEGORIES

            },
            geo = MarkersGeoFilter(
                params.region.center.latitude,
                params.region.center.longitude,
                params.region.diagonal,
                params.region.zoom
            ),
            remoteOffer = when(params.remotenessType) {
                OfferSearchFilter.RemotenessType.ALL -> RequestOffersMarkers.RemoteOffer.ALL
                OfferSearchFilter.RemotenessType.REMOTE -> RequestOffersMarkers.RemoteOffer.REMOTE
                OfferSearchFilter.RemotenessType.LOCAL -> RequestOffersMarkers.RemoteOffer.LOCAL
            }
        ).let {
            MarkersParams(
                body = it,
                xDeviceId = udidProvider.text,
                authorization = userAuthDao.accessToken
            )
        }
        return markers
    }

}
