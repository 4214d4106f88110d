/*
 * Keeps an editable offers-search filter in view state, created with store delegates and seeded
 * from the shared filter source. On start it takes a pending address from the address picker or,
 * failing that, from the map, and moves the radius center there. On pause it tracks an analytics
 * event and starts collecting synced filters, converting each one for the view and picking apply
 * or reload mode. For an authorized user it loads executor categories to decide whether the
 * category choice is offered. Applying writes the edited filter back to the source and saves it;
 * reloading fetches a fresh filter behind a loading flag.
 */
package offersearch2

import app.analytics.EventConsumer
import app.analytics.TaskEvent
import app.base.AppCoroutineScope
import app.base.loadWithoutParams
import app.offers.search.CacheGatewayKey
import app.offers.search.GetOffersSearchFilterUseCase
import app.offers.search.OffersSearchFilterSaver
import app.category2.GetAllCategoriesUseCase
import store.StateDelegateFactory
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import address.ChooseAddressResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.model.address.coordinate
import ru.syneren.youfix.entity.offer.FilterSearchCenter
import ru.syneren.youfix.entity.offer.OfferSearchFilter

class OffersSearchFilterPresenter(
    baseDeps: BasePresenter.Dependencies,
    private val dependencies: Dependencies,
    private val params: Params
) : BasePresenter<OffersFilterView, OfferSearchFilterRouter, AddressPickerCallbacks>(baseDeps) {

    /**
     * Null until executor categories load successfully; after a failure it stays null, so the next
     * synced emission tries again.
     */
    private var hasFoundOffers: Boolean? = null

    val view: OffersFilterView = object : OffersFilterView {

        // Seeded with category filtering off, so categoryType starts null until a synced emission
        // converts the filter again.
        override var filter: Filter? by store(
            { it::filter },
            dependencies.filterSource.filter.value.convertFilter(isOfferTypeFilterEnabled = false)
        )

        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)

        // Initial and Success2 start in APPLY mode; Empty has nothing to edit, so the button
        // reloads instead.
        override var action: FilterApplyMode by store(
            { it::action },
            when (dependencies.filterSource.filter.value) {
                is OfferSearchFilter.Synced.Success2, is OfferSearchFilter.Initial -> FilterApplyMode.APPLY
                OfferSearchFilter.Synced.Empty -> FilterApplyMode.RELOAD
            }
        )
    }

    override fun onStarted() {
        // The picker result wins; the map holder is read only when the picker holder yields null.
        // A picked address uses formattedAddress, falling back to filterDisplayingAddress.
        val address = when (val state = dependencies.addressResultHolder.take()) {
            is AddressPresenter.State.Address -> FilterSearchCenter.UserDefined.ConcreteAddress(
                state.address.coordinate, state.address.formattedAddress
                    ?: state.address.filterDisplayingAddress
            )

            // Idle from the picker means the search centers on the user's own location.
            AddressPresenter.State.Idle -> FilterSearchCenter.UserDefined.MyLocation
            null -> dependencies.addressFromMapResultHolder.take()?.let {  result ->
                result.address?.let { FilterSearchCenter.UserDefined.ConcreteAddress(it.coordinate, it.formattedAddress ?: it.filterDisplayingAddress) }
            }
        }
        // Nothing changes when neither holder gives an address, or when view.filter is null
        // because the source is Initial or Empty.
        if (address != null) {
            view.filter?.let { view.filter = it.copy(radius = it.radius.copy(center = address)) }
        }
    }

    override fun onPaused() {
        dependencies.analytics.track(TaskEvent.FilterScreen)
        // Each call launches another collection in this presenter's scope.
        subscribeOnFilterChanges()
    }

    private fun subscribeOnFilterChanges() {
        // Initial values are skipped, so only Success2 and Empty reach the view.
        dependencies.filterSource.filter
            .filterIsInstance<OfferSearchFilter.Synced>()
            .onEach { filter ->
                view.action = when (filter) {
                    is OfferSearchFilter.Synced.Success2 -> FilterApplyMode.APPLY
                    OfferSearchFilter.Synced.Empty -> FilterApplyMode.RELOAD
                }
                val isAuthorized = dependencies.authDao.accessToken != null
                // Executor categories are loaded only once and only for an authorized user
                if (!isAuthorized || hasFoundOffers != null) {
                    // Elvis binds tighter than &&: unauthorized gives false, and authorized gives
                    // true only when the load found at least one category.
                    view.filter = filter.convertFilter(isOfferTypeFilterEnabled = isAuthorized && hasFoundOffers ?: false)
                    return@onEach
                }
                try {
                    // Runs only while authorized and hasFoundOffers is still null.
                    val offers = dependencies.getExecutorCategories.loadWithoutParams()
                    hasFoundOffers = offers.isNotEmpty()
                } catch (cancellation: CancellationException) {
                    throw cancellation
                } catch (throwable: Throwable) {
                    logger.error(throwable)
                }
                view.filter = filter.convertFilter(isOfferTypeFilterEnabled = isAuthorized && hasFoundOffers ?: false)
            }
            .launchIn(this)
    }

    /**
     * A null result turns the edit handlers below into no-ops, since each uses ?. on view.filter.
     */
    private fun OfferSearchFilter.convertFilter(isOfferTypeFilterEnabled: Boolean): Filter? {
        return when (this) {
            is OfferSearchFilter.Initial -> null

            OfferSearchFilter.Synced.Empty -> null

            is OfferSearchFilter.Synced.Success2 -> Filter(
                categoryType = this.categoryType.takeIf { isOfferTypeFilterEnabled },
                radius = this.radius,
                executorAddress = this.executorAddress,
                defaultLocation = this.defaultLocation,
                remotenessType = this.remotenessType
            )
        }
    }

    fun syncCategoryFromSession() {
        requireRouter().onAddressSelected(dependencies.filterSource.filter.value.executorAddress)
    }

    /**
     * Tracking and saving happen only with a non-null filter; the router call at the end always
     * runs.
     */
    fun onApplyFilterClick() {
        view.filter?.let { filter ->
            dependencies.analytics.track(TaskEvent.OffersSearchFilterApply(filter.categoryType, filter.remotenessType, filter.radius))
        }
        view.filter?.let { filter ->
            val success = filter.toSyncedFilter()
            // The source is updated at once, so collectors see the new filter before the save
            // finishes; the save runs on the app scope, not this presenter's.
            dependencies.filterSource.filter.value = success
            dependencies.appScope.launch {
                try {
                    dependencies.updateOfferFilters.save(success)
                } catch (cancellation: CancellationException) {
                    throw cancellation
                } catch (throwable: Throwable) {
                    logger.error(throwable)
                }
            }
        }
        requireRouter().onAddressCleared()
    }

    /**
     * A null category becomes ALL_TASKS, and an AutoDefined center is replaced by its wrapped
     * value, so a center of AutoDefined(x) is stored as x.
     */
    private fun Filter.toSyncedFilter(): OfferSearchFilter.Synced.Success2 {
        return OfferSearchFilter.Synced.Success2(
            categoryType = this.categoryType ?: OfferSearchFilter.CategoryType.ALL_TASKS,
            remotenessType = this.remotenessType,
            radius = if (this.radius.center is FilterSearchCenter.AutoDefined) this.radius.copy(center = (this.radius.center as FilterSearchCenter.AutoDefined).value) else this.radius,
            executorAddress = this.executorAddress,
            defaultLocation = this.defaultLocation
        )
    }

    fun onCategorySelected(category: OfferSearchFilter.CategoryType) {
        view.filter = view.filter?.copy(categoryType = category)
    }

    fun onRadiusChanged(radius: Int) {
        view.filter = view.filter?.let { it.copy(radius = it.radius.copy(value = radius)) }
    }

    fun onReloadFilterClick() {
        // Blocks a second reload while one is still running.
        if (view.isLoadingShowed) return
        launch {
            view.isLoadingShowed = true
            try {
                // The fetched filter replaces the source value, and the subscription then converts
                // it for the view; finally clears the loading flag even when the fetch throws.
                dependencies.filterSource.filter.value = dependencies.getOffersSearchFilter.invoke(params.isLocationPermissionGranted)
            } finally {
                view.isLoadingShowed = false
            }
        }
    }

    fun onRemotenessSelected(type: OfferSearchFilter.RemotenessType) {
        view.filter = view.filter?.copy(remotenessType = type)
    }

    data class Params(val isLocationPermissionGranted: Boolean)

    /**
     * Collaborators used by this presenter, covering filter storage, analytics, address results,
     * persistence and auth state.
     */
    data class Dependencies(
        val filterSource: CacheGatewayKey,
        val analytics: EventConsumer,
        val addressResultHolder: AddressPresenter,
        val addressFromMapResultHolder: ChooseAddressResult,
        val updateOfferFilters: OffersSearchFilterSaver,
        val appScope: AppCoroutineScope,
        val getOffersSearchFilter: GetOffersSearchFilterUseCase,
        val sessionStore: StateDelegateFactory,
        val getExecutorCategories: GetAllCategoriesUseCase,
        val authDao: UserAuthDao
    )
}
