/*
 * Loads the paged offer list for the cached search filter and keeps it in itemsHolder for the
 * view. Each Synced filter value from the cache cancels the current paging job and starts a new
 * one. Every page state that the job emits has its item labels recalculated for the current user.
 * It is then mapped to adapter items and written to pagedListState, which is backed by the paging
 * store. The progress callbacks first check the filter for a "my location" centre with location
 * services off and swap in a default location before they reach the store. The remaining public
 * methods record analytics events and route navigation.
 */
package offersearch2

import app.analytics.EventConsumer
import app.analytics.TaskEvent
import app.listing.PageThroughListPresenterComponent as BasePagingPresenter
import app.listing.PageState
import app.listing.create
import app.listing.map as mapItems
import app.offer.category.restrictState
import ru.syneren.youfix.entity.model.address.getCoordinate
import app.offer.isMyLocation
import app.offers.OfferSearchFlow
import app.offers.search.CacheGatewayKey
import app.offers.search.LocationChecker
import app.ui.base.BasePresenter
import app.user.state.UserStore
import userrole.UserRoleRepository
import userprefs.UserRoleStore
import app.base.AppCoroutineScope as AppScope
import app.listing.ProgressCallbacks
import app.offers.ValueHolder
import app.user.auth.UserAuthDao
import offersearch2.MessageView
import offer.creation.MenuNavigator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import ru.syneren.youfix.domain.NoConnectionException
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.FilterSearchCenter
import ru.syneren.youfix.entity.offer.OfferSearchFilter

class OffersListPresenter(
    deps: BasePresenter.Dependencies,
    private val dependencies: Dependencies,
) : BasePresenter<ItemsHolder, MessageView, OffersSearchCallbacks>(deps),
    ProgressCallbacks {

    /**
     * Holds the current paging collection so that startOffersLoading can cancel it before starting
     * another one.
     */
    private var loadingJob: Job? = null

    /**
     * pagedListState is read and written through the paging store delegate and starts as Loading
     * until the first page arrives.
     */
    val itemsHolder: ItemsHolder = object : ItemsHolder {
        override var pagedListState: PageState<OfferAdapter.Item> by store(
            { it::pagedListState },
            PageState.Loading()
        )
    }

    /**
     * Created on first use without synchronisation, as LazyThreadSafetyMode.NONE means, so the
     * first access must not race across threads.
     */
    private val store: BasePagingPresenter<OffersListItem> by lazy(LazyThreadSafetyMode.NONE) {
        create(this, dependencies.workContext, logger)
    }

    /**
     * Lost connectivity is only logged, while every other error goes to the shared unhandled-error
     * path.
     */
    private fun onFailure(e: Throwable) {
        if (e !is NoConnectionException) {
            onUnhandledError(e)
        } else {
            logger.error(e)
        }
    }

    val isAuthorized: Boolean
        get() = dependencies.appPreviewDao.isNotificationsEnabled
    val pageItemsLimit: Int
        get() = dependencies.pageItemsLimit
    val userRole: UserRole?
        get() = dependencies.appPreviewDao.role

    /**
     * Collects in the presenter's scope and ignores filter values that are not Synced. Every
     * Synced emission restarts loading with that filter.
     */
    private fun dependOnFilter(filterSource: CacheGatewayKey, paging: BasePagingPresenter<OffersListItem>) {
        filterSource.filter.let { cachedFilter ->
            cachedFilter
                .filterIsInstance<OfferSearchFilter.Synced>()
                .onEach { syncedFilter ->
                    startOffersLoading(syncedFilter, paging)
                }
                .launchIn(this)
        }
    }

    override fun showProgress() {
        loadListAgain { store.showProgress() }
    }

    override fun hideProgress() {
        loadListAgain { store.hideProgress() }
    }

    override fun clearProgress() {
        store.clearProgress()
    }

    /**
     * Reads the current filter once and may rewrite it before running u. In every branch u runs
     * after the check, so progress changes are never skipped.
     */
    private fun loadListAgain(u: () -> Unit) {
        launch {
            val q = dependencies.filterSource.filter.value
            val r = (q as? OfferSearchFilter.Synced.Success2)?.radius
            val center = r?.center
            // Only a Success2 filter whose radius and centre are both present is examined. Any
            // other filter goes straight to u.
            if (q is OfferSearchFilter.Synced.Success2 && r != null && center != null) {
                // Without location services the search falls back to the default location
                if (center.isMyLocation() && !dependencies.isLocationServiceEnabled.isLocationEnabled()) {
                    val address = q.executorAddress
                    // If executorAddress is null, the default location is built with a null
                    // coordinate.
                    val defined = FilterSearchCenter.AutoDefined(
                        FilterSearchCenter.UserDefined.DefaultLocation(
                            address?.getCoordinate(),
                            null,
                            false,
                        )
                    )

                    // Copies every Success2 field and replaces only the radius centre. While
                    // dependOnFilter is collecting, this new Synced value also starts a fresh
                    // load.
                    dependencies.filterSource.filter.value = OfferSearchFilter.Synced.Success2(
                        q.categoryType,
                        q.remotenessType,
                        r.copy(center = defined),
                        q.executorAddress,
                        q.defaultLocation,
                    )
                }

                u()
            } else {
                u()
            }
        }
    }

    private fun startOffersLoading(
        synced: OfferSearchFilter.Synced,
        pagingPresenter: BasePagingPresenter<OffersListItem>,
    ) {
        // Stops the previous filter's paging so that its pages cannot overwrite the list for the
        // new filter.
        loadingJob?.cancel()
        // The flow factory gets the page size and the filter, and sends its messages to the
        // respond state view. Paging failures go to onFailure.
        loadingJob = pagingPresenter.startPaging(
            dependencies.offerSearchFlowFactory.create(
                dependencies.pageItemsLimit, synced
            ) { s ->
                getRespondState().showMessage(s)
            },
            ::onFailure,
        )
            .onEach { r ->
                logger.warn("PagedListState = $r")
                // Each item is handled in two passes: its labels are restricted, then the mapper
                // turns it into an adapter item.
                itemsHolder.pagedListState = r
                    .mapItems {
                        // The user is treated as authenticated whenever userDao has a user. The
                        // offer status, prematch count and owner ids decide which labels stay.
                        it.copy(
                            labels = it.labels.restrictState(
                                isAuthenticated = dependencies.userDao.user != null,
                                offerStatus = it.status,
                                user = dependencies.userDao.user,
                                remainingPrematchesCount = it.remainingPrematchesCount,
                                offerOwnerId = it.offerOwnerId,
                                respondOwnerId = it.respondOwnerId
                            )
                        )
                    }
                    .mapItems { dependencies.mapper.map(it) }
            }
            .launchIn(this)
    }

    /**
     * Starts listening to the filter and records the all-tasks screen event each time this
     * callback runs.
     */
    override fun onPaused() {
        dependOnFilter(dependencies.filterSource, store)
        dependencies.analytics.track(TaskEvent.AllTasksListScreen)
    }

    /**
     * Stores the CONTRACTOR role first, then tells the router to hide loading.
     */
    fun switchToContractorRole() {
        dependencies.chooseRoleConfigDao.setRole(UserRole.CONTRACTOR)
        requireRouter().hideLoading()
    }

    /**
     * Which branch runs depends only on whether an access token is stored.
     */
    fun onChooseLocation() {
        if (dependencies.authDao.accessToken != null) {
            requireRouter().showEmpty()
        } else {
            getRespondState().dismiss()
        }
    }

    fun openFilter() {
        dependencies.analytics.track(TaskEvent.ClickCreateTaskAllTasksList)
        dependencies.offerCreationStarter.navigate()
    }

    fun onOfferClick(offerId: Int) {
        dependencies.analytics.track(TaskEvent.GoToTaskFromList(offerId = offerId))
        requireRouter().showError(offerId)
    }

    /**
     * Groups the collaborators and settings the presenter reads. pageItemsLimit sets both the
     * flow's page size and the public getter.
     */
    data class Dependencies(
        val offerSearchFlowFactory: OfferSearchFlow.OfferSearchFlowFactory,
        val pageItemsLimit: Int,
        val analytics: EventConsumer,
        val filterSource: CacheGatewayKey,
        val isLocationServiceEnabled: LocationChecker,
        val userDao: UserStore,
        val respondsLargeAmountDao: ValueHolder,
        val workContext: CoroutineContext,
        val appScope: AppScope,
        val authDao: UserAuthDao,
        val offerCreationStarter: MenuNavigator,
        val chooseRoleConfigDao: UserRoleRepository,
        val appPreviewDao: UserRoleStore,
        val mapper: OfferItemMapper,
    )
}
