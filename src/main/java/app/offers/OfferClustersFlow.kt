/*
 * Turns map region updates and the current search filter into a stream of cluster results. Callers
 * push regions through emitRegion. The init block combines the latest region with
 * filterSource.filter, requests clusters for each pair and re-emits the outcome on resultsFlow,
 * running in the scope given to Factory.create plus the work context. A result is null before any
 * region arrives, Left with the clusters on success and Right with the error on failure.
 */
package app.offers

import app.common2.Either
import app.map.model.Cluster
import app.map.model.MapRegion
import app.offers.search.CacheGatewayKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import ru.syneren.youfix.entity.offer.OfferSearchFilter
import kotlin.coroutines.CoroutineContext

internal class OfferClustersFlow private constructor(
    private val coroutineScope: CoroutineScope,
    private val offersRequest: GetOfferClustersRequest,
    private val filterSource: CacheGatewayKey
) : CoroutineScope by coroutineScope {

    class Factory(
        private val workContext: CoroutineContext,
        private val offersRequest: GetOfferClustersRequest,
        private val filterSource: CacheGatewayKey
    ) {
        fun create(scope: CoroutineScope): OfferClustersFlow {
            return OfferClustersFlow(
                scope + workContext,
                offersRequest,
                filterSource
            )
        }
    }

    /**
     * Starting at null lets combine emit as soon as a filter exists, and that emission passes null
     * through instead of issuing a request.
     */
    private val regionFlow: MutableStateFlow<MapRegion?> = MutableStateFlow(null)
    private val mutableResultsFlow: MutableSharedFlow<Either<Set<Cluster>, Throwable>?> =
        MutableSharedFlow()
    val resultsFlow: SharedFlow<Either<Set<Cluster>, Throwable>?>
        get() = mutableResultsFlow

    suspend fun emitRegion(region: MapRegion) {
        regionFlow.emit(region)
    }

    /**
     * init comes after both flow fields so they are already set when collection starts. launchIn
     * starts work as soon as construction finishes.
     */
    init {
        regionFlow.combine(filterSource.filter) { region, filter ->
            if (region == null) {
                null
            } else {
                // A failed request becomes Either.Right, so one bad region does not end the
                // combined flow.
                try {
                    Either.Left(getClusters(region, filter))
                } catch (e: Throwable) {
                    Either.Right(e)
                }
            }
        }.onEach {
            mutableResultsFlow.emit(it)
        }.launchIn(this)
    }

    private suspend fun getClusters(
        region: MapRegion,
        filter: OfferSearchFilter
    ): Set<Cluster> {
        val params = GetOfferClustersRequest.ClusterParams(
            region,
            filter.categoryType,
            filter.remotenessType
        )
        // toSet removes clusters that compare equal.
        return offersRequest.invoke(params).toSet()
    }

}
