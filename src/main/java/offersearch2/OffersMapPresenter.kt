/*
 * Drives a map screen of offers. Camera moves feed regions into a clusters flow, and successful
 * results replace the clusters shown. Clicking a cluster starts a paged search over that cluster's
 * offer ids, whose pages are relabelled and mapped into adapter items. View-facing state lives in
 * mapState, alongside the last clicked cluster and the job collecting its pages. Cluster results
 * and filter resets only reach mapState through the subscriptions made in onStart, and location
 * handling falls back to a fixed coordinate when permission is denied.
 */
package offersearch2

import app.analytics.EventConsumer
import app.analytics.TaskEvent
import app.base.AppCoroutineScope
import app.common2.Either
import app.listing.PageThroughListPresenterComponent as BasePagingPresenter
import app.listing.PageState as PagedListState
import app.listing.create
import app.listing.ProgressCallbacks
import app.listing.map as mapItems
import app.map.model.Cluster
import app.map.model.MapRegion
import app.map.model.ZoomLevel
import app.offer.category.restrictState
import app.offers.OfferClustersFlow
import app.offers.OffersSearchBase
import app.offers.ValueHolder
import app.offers.search.CacheGatewayKey
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import app.user.state.UserStore
import offer.creation.MenuNavigator
import ru.syneren.youfix.domain.NoConnectionException
import ru.syneren.youfix.domain.location.GetLocation
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.map.Coordinate
import userprefs.UserRoleStore
import userrole.UserRoleRepository
import kotlin.coroutines.CoroutineContext as WorkContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Suppress("LongParameterList")
internal class OffersMapPresenter(
    baseDeps: BasePresenter.Dependencies,
    val offerListPageItemsLimit: Int,
    private val dependencies: Dependencies
) : BasePresenter<ClustersView, MapActions, OffersFilterActions>(baseDeps), ProgressCallbacks {
    data class Dependencies(
        val offerClustersFlowFactory: OfferClustersFlow.Factory,
        val getLocation: GetLocation,
        val offersByClusterFlowFactory: OffersSearchBase.Factory,
        val filterSource: CacheGatewayKey,
        val analytics: EventConsumer,
        val defaultLocation: Coordinate,
        val respondsLargeAmountDao: ValueHolder,
        val workContext: WorkContext,
        // TODO separated scope for search
        val appScope: AppCoroutineScope,
        val offerCreationStarter: MenuNavigator,
        val chooseRoleConfigDao: UserRoleRepository,
        val locationPermissionResultSource: PermissionResultFlow,
        val authDao: UserAuthDao,
        val userDao: UserStore,
        val appPreviewDao: UserRoleStore,
        val mapper: OfferItemMapper
    )

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access must come from one thread, or the
     * factory may run more than once.
     */
    private val clustersInteractor: OfferClustersFlow by lazy(LazyThreadSafetyMode.NONE) {
        dependencies.offerClustersFlowFactory.create(this)
    }

    /**
     * Holds the collection of the current cluster's pages, so only one cluster is ever collected
     * at a time.
     */
    private var clusterJob: Job? = null

    /**
     * The progress callbacks below forward to this paging component.
     */
    private val offersByClusterFlow: BasePagingPresenter<OffersListItem> by lazy(LazyThreadSafetyMode.NONE) {
        create(this@OffersMapPresenter, dependencies.workContext, logger)
    }

    /**
     * Each property is kept through store with a selector on the view and an initial value: no
     * clusters and no selection, and a list in Loading.
     */
    val mapState = object : ClustersView {
        override var clusters by store({ it::clusters }, ClustersState(emptySet(), null))
        override var mapPosition: MapRegion? by store({ it::mapPosition }, null)
        override var pagedListState: PagedListState<OfferAdapter.Item> by store(
            { it::pagedListState },
            PagedListState.Loading()
        )
    }

    /**
     * Kept for retryLastClusterClick; resetClusters leaves it set.
     */
    private var selectedCluster: Cluster? = null

    private fun awaitLocationPermissionResult() {
        launch {
            // Only the first value of the permission flow is used; later results are ignored by
            // this call.
            val isGranted = dependencies.locationPermissionResultSource.loading.first()
            if (!isGranted) {
                moveToDefaultLocation()
                dependencies.analytics.track(TaskEvent.OffersSearchDisableLocation)
                return@launch
            }
            // onMapReady is signalled only on the granted path; if the current location cannot be
            // read, the error is logged and the camera stays where it is.
            getRespondState().onMapReady()
            try {
                val location = dependencies.getLocation.getCurrentLocation()
                getRespondState().onCameraMoved(location, ZoomLevel.CITY_DISTRICT)
            } catch (e: GetLocation.UnableToReceiveCurrentLocation) {
                logger.error(e)
            }
        }
    }

    private fun moveToDefaultLocation() {
        getRespondState().onCameraMoved(dependencies.defaultLocation, ZoomLevel.CITY_DISTRICT)
    }

    private fun subscribeOnFilterChanges() {
        // Any filter emission drops the selection and paging; after catch logs an error, the
        // collection has ended and later filter changes are no longer handled.
        dependencies.filterSource.filter
            .onEach {
                resetClusters()
            }
            .catch {
                logger.error(it)
            }
            .launchIn(this)
    }

    private fun subscribeOnOfferClusters() {
        clustersInteractor.resultsFlow
            .distinctUntilChanged()
            .onEach {
                when (it) {
                    is Either.Left -> {
                        // Left carries the clusters; only all is replaced, so a selected cluster
                        // survives a region update.
                        mapState.clusters =
                            mapState.clusters.copy(all = it.value)
                    }

                    is Either.Right -> onFailure(it.value)
                    null -> Unit
                }
            }
            .catch { logger.error(it) }
            .launchIn(this)
    }

    private fun onFailure(e: Throwable) {
        when (e) {
            // A missing connection is only logged; any other failure goes to onUnhandledError.
            !is NoConnectionException -> onUnhandledError(e)
            else -> {
                logger.error(e)
            }
        }
    }

    fun resetClusters() {
        mapState.clusters =
            mapState.clusters.copy(selected = null)
        offersByClusterFlow.cancelPaging()
    }

    fun isAuthorized(): Boolean {
        return dependencies.appPreviewDao.isNotificationsEnabled
    }

    fun getUserRole(): UserRole? {
        return dependencies.appPreviewDao.role
    }

    override fun showProgress() {
        offersByClusterFlow.showProgress()
    }

    override fun clearProgress() {
        offersByClusterFlow.clearProgress()
    }

    override fun hideProgress() {
        offersByClusterFlow.hideProgress()
    }

    fun chooseContractorRole() {
        dependencies.chooseRoleConfigDao.setRole(UserRole.CONTRACTOR)
        // The role is saved before leaving the screen.
        requireRouter().onBackPressed()
    }

    fun openOfferCreation() {
        // With an access token the router is reset; without one the respond state receives
        // onMyLocationClicked instead.
        if (dependencies.authDao.accessToken != null) {
            requireRouter().onReset()
        } else {
            getRespondState().onMyLocationClicked()
        }
    }

    fun trackOfferSearchClick() {
        dependencies.analytics.track(TaskEvent.MarkerOffersScreen)
    }

    fun onClusterClick(cluster: Cluster) {
        logger.info("Cluster clicked: $cluster")
        selectedCluster = cluster

        // The empty success must come before Loading, otherwise the previous cluster's items would
        // stay visible under the loading state.
        mapState.pagedListState = PagedListState.Result.Success(listOf(), isLastPage = true) //очищаем адаптер
        mapState.pagedListState = PagedListState.Loading()
        dependencies.analytics.track(TaskEvent.ClickTasksGroupPin)
        mapState.clusters =
            mapState.clusters.copy(selected = cluster)
        // The page size comes from offerListPageItemsLimit, and each query the search produces is
        // forwarded to onQueryChanged.
        val offersSearch = dependencies.offersByClusterFlowFactory.create(
            offerListPageItemsLimit,
            cluster.offerIds
        ) {
            getRespondState().onQueryChanged(it)
        }
        // Cancelling first stops pages of an earlier cluster from overwriting the new list.
        clusterJob?.cancel()
        clusterJob = offersByClusterFlow
            .startPaging(offersSearch, this@OffersMapPresenter::onFailure)
            .onEach {
                logger.warn("Receive offers by cluster: $it")
                // Each page is mapped twice: labels are restricted by whether a user is present,
                // the offer status, remaining prematches and owner ids, and then the mapper turns
                // each item into an adapter item.
                mapState.pagedListState =
                    it.mapItems {
                            it.copy(
                                labels = it.labels.restrictState(
                                    dependencies.userDao.user != null,
                                    it.status,
                                    dependencies.userDao.user,
                                    it.remainingPrematchesCount,
                                    it.offerOwnerId, it.respondOwnerId
                                )
                            )
                        }.mapItems {
                        dependencies.mapper.map(it)
                    }
            }
            .launchIn(this)
    }

    fun openFilter() {
        dependencies.analytics.track(TaskEvent.ClickCreateTaskOnMap)
        dependencies.offerCreationStarter.navigate()
    }

    fun onLocationButtonClick() {
        // Once the camera has reported any region, that region is sent to onPlaceSelected; the
        // permission flow runs only before the first camera position.
        val selected = mapState.mapPosition
        if (selected != null) {
            getRespondState().onPlaceSelected(selected)
        } else awaitLocationPermissionResult()
    }

    fun onNewCameraPosition(region: MapRegion) {
        // Stored before emitting so the location button sees the latest region; emitRegion
        // suspends and therefore runs in a launched coroutine.
        mapState.mapPosition = region
        launch { clustersInteractor.emitRegion(region) }
    }

    fun onOfferSelected(offerId: Int) {
        dependencies.analytics.track(TaskEvent.GoToTaskOnMap(offerId))
        requireRouter().onClusterSelected(offerId)
    }

    fun retryLastClusterClick() {
        // Replays the whole click, including its analytics event and list reset; does nothing
        // before any cluster was clicked.
        selectedCluster?.let { onClusterClick(it) }
    }

    override fun onStart() {
        // Both subscriptions are launched in the presenter's own scope.
        dependencies.analytics.track(TaskEvent.AllTasksMapScreen)
        subscribeOnOfferClusters()
        subscribeOnFilterChanges()
    }
}
