package offersearch2

import app.analytics.EventConsumer
import app.analytics.TaskEvent
import app.base.AppCoroutineScope
import app.offer.isMyLocation
import app.offers.search.CacheGatewayKey
import app.di.OffersSearchFilterProvider
import app.offers.search.OffersSearchFilterSaver
import onboarding.OnboardingFinisherFactory
import app.ui.base.BasePresenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.offer.FilterSearchCenter
import ru.syneren.youfix.entity.offer.OfferSearchFilter
import ru.syneren.youfix.ui.offer.offerSearch.OffersSearchMode

class OffersSearchPresenter(
    baseDeps: BasePresenter.Dependencies,
    private val deps: Dependencies
): BasePresenter<OffersSearchView, ActionHandler, PermissionView>(baseDeps) {

    private val analytics = deps.analytics
    /**
     * Starts false until a permission result arrives through onLocationPermissionResult.
     */
    private var locationPermissionGranted: Boolean = false
    private val initialMode: OffersSearchMode = deps.initialMode
    private val filterSource = deps.filterSource
    private val appScope = deps.appScope
    private val updateOfferFilter = deps.updateOfferFilter
    private val onboardingPresenter by lazy {
        deps.onboardingPresenterFactory.create()
    }
    private val offersSearchFilter = deps.getOffersSearchFilter

    data class Dependencies(
        val initialMode: OffersSearchMode,
        val analytics: EventConsumer,
        val filterSource: CacheGatewayKey,
        val getOffersSearchFilter: OffersSearchFilterProvider,
        val updateOfferFilter: OffersSearchFilterSaver,
        val appScope: AppCoroutineScope,
        val onboardingPresenterFactory: OnboardingFinisherFactory,
        val locationPermissionResultSource: PermissionResultFlow
    )

    /**
     * Initial filter bar state is derived from the starting mode and the filter cached at
     * construction.
     */
    val viewState: OffersSearchView = object : OffersSearchView {
        override var filterBarState: FilterBarState by store(
            source = { it::filterBarState },
            initialValue = mapFilterBarState(initialMode, filterSource.filter.value)
        )
        override var mode: OffersSearchMode by store(
            source = { it::mode },
            initialValue = initialMode
        )
    }

    fun dismissOnboarding() {
        onboardingPresenter?.finishUserMenuOnboarding()
    }

    fun refreshPermissionState() {
        permissionView.setPermissionGranted(locationPermissionGranted)
    }

    fun onFilterBarCloseClick() {
        // Only a successfully synced filter can be saved; any other state makes this a no-op.
        val filter = filterSource.filter.value as? OfferSearchFilter.Synced.Success2
        if (filter != null) {
            appScope.launch {
                try {
                    val center = filter.radius.center
                    // An auto-defined center is replaced with its fixed counterpart
                    if (center is FilterSearchCenter.AutoDefined) {
                        filterSource.filter.value = filter.copy(
                            radius = filter.radius.copy(center = center.fixedCenter)
                        )
                    }
                    updateOfferFilter.save(filter)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    logger.error(e)
                }
            }
        }
    }

    fun onLocationRequestClick() {
        analytics.track(TaskEvent.OpenFilter)
        permissionView.setPermissionGranted(locationPermissionGranted)
    }

    fun onLocationPermissionResult(isLocationPermissionGranted: Boolean) {
        locationPermissionGranted = isLocationPermissionGranted
        // Re-emitted so other listeners see the permission result too.
        launch { deps.locationPermissionResultSource.emitResult(isLocationPermissionGranted) }
        // The filter is fetched only while it is still Initial, so a filter already loaded or
        // synced is not replaced.
        val update = filterSource.filter.value is OfferSearchFilter.Initial
        if (update) {
            appScope.launch {
                filterSource.filter.value = offersSearchFilter.fetch(isLocationPermissionGranted)
            }
        }
    }

    fun onModeSelected(searchMode: OffersSearchMode) = with(analytics) {
        track(
            when(searchMode) {
                OffersSearchMode.MAP -> TaskEvent.ClickOffersSearchMap
                OffersSearchMode.LIST -> TaskEvent.OffersSearchListClick
            }
        )
        // Bar state is recomputed before mode changes because it depends on the new mode.
        viewState.filterBarState = mapFilterBarState(searchMode, filterSource.filter.value)
        viewState.mode = searchMode
    }

    override fun onStarted() {
        onboardingPresenter?.runIfNotCompleted {
            actionHandler?.onAction?.invoke()
        }
    }

    override fun onPaused() {
        actionHandler?.onReady()
        // Filter collection begins here and runs in this presenter's scope.
        observeFilterChanges()
    }

    private fun observeFilterChanges() {
        filterSource.filter.onEach { filter ->
            viewState.filterBarState = mapFilterBarState(
                mode = viewState.mode,
                filter = filter
            )
        }.launchIn(this)
    }

    private fun mapFilterBarState(
        mode: OffersSearchMode,
        filter: OfferSearchFilter
    ) = if (mode != OffersSearchMode.LIST) {
        FilterBarState.Hidden
    } else {
        when (filter) {
            is OfferSearchFilter.Synced.Empty -> FilterBarState.Syncing
            else -> {
                // A filter without a radius has a null center and falls through to Hidden.
                val center = filter.radius?.center
                when(center) {
                    is FilterSearchCenter.AutoDefined -> {
                        // An auto-defined center at the user's location shows Locating, otherwise
                        // its description.
                        if (center.isMyLocation()) FilterBarState.Locating
                        else FilterBarState.Address(center.description)
                    }
                    else -> FilterBarState.Hidden
                }
            }
        }
    }
}
