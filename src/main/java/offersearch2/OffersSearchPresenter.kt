/*
 * Drives the offer search screen by holding the mode and filter bar state in viewState and
 * deriving the bar from the mode and the cached filter in filterSource. Filter saves and the first
 * filter load run on appScope. Permission results are stored, sent to the permission flow and,
 * while the cache still holds Initial, used to fetch a filter. onPaused starts collecting cache
 * updates so the bar follows later filter changes, while a mode switch recomputes the bar
 * directly.
 */
package offersearch2

import app.analytics.EventConsumer
import app.analytics.TaskEvent
import app.base.AppCoroutineScope
import app.offer.isMyLocation
import app.offers.search.CacheGatewayKey
import app.offers.search.GetOffersSearchFilterUseCase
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
    private val dependencies: Dependencies
): BasePresenter<OffersSearchView, ActionHandler, PermissionView>(baseDeps) {

    private val analytics = dependencies.analytics
    /**
     * Stays false until onLocationPermissionResult runs; refreshPermissionState and
     * onLocationRequestClick pass this value to the router.
     */
    private var locationPermissionGranted: Boolean = false
    private val initialMode: OffersSearchMode = dependencies.initialMode
    private val filterSource = dependencies.filterSource
    private val appScope = dependencies.appScope
    private val updateOfferFilter = dependencies.updateOfferFilter
    /**
     * Built on first use; the factory result is nullable, so both callers skip onboarding work
     * when it is null.
     */
    private val onboardingPresenter by lazy {
        dependencies.onboardingPresenterFactory.create()
    }
    private val offersSearchFilter = dependencies.getOffersSearchFilter

    data class Dependencies(
        val initialMode: OffersSearchMode,
        val analytics: EventConsumer,
        val filterSource: CacheGatewayKey,
        val getOffersSearchFilter: GetOffersSearchFilterUseCase,
        val updateOfferFilter: OffersSearchFilterSaver,
        val appScope: AppCoroutineScope,
        val onboardingPresenterFactory: OnboardingFinisherFactory,
        val locationPermissionResultSource: PermissionResultFlow
    )

    /**
     * Each property is backed by store with a starting value; the bar starts from the initial mode
     * and whatever filter is cached when the presenter is built.
     */
    val viewState: OffersSearchView = object : OffersSearchView {
        override var filterBarState: FilterBarState by store(
            { it::filterBarState },
            mapFilterBarState(initialMode, filterSource.filter.value)
        )
        override var mode: OffersSearchMode by store(
            { it::mode },
            initialMode
        )
    }

    fun dismissOnboarding() {
        onboardingPresenter?.finishUserMenuOnboarding()
    }

    fun refreshPermissionState() {
        requireRouter().setPermissionGranted(locationPermissionGranted)
    }

    fun onFilterBarCloseClick() {
        // Only a successfully synced filter is saved; for any other filter the close click does
        // nothing.
        val filter = filterSource.filter.value as? OfferSearchFilter.Synced.Success2
        if (filter != null) {
            appScope.launch {
                try {
                    val center = filter.radius.center
                    // An auto-defined center is replaced with its fixed counterpart
                    var toSave = filter
                    if (center is FilterSearchCenter.AutoDefined) {
                        toSave = filter.copy(
                            radius = filter.radius.copy(center = center.value)
                        )
                        // The cache is written before the save, so observers see the fixed center
                        // even if saving then fails.
                        filterSource.filter.value = toSave
                    }
                    updateOfferFilter.save(toSave)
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
        requireRouter().setPermissionGranted(locationPermissionGranted)
    }

    fun onLocationPermissionResult(isLocationPermissionGranted: Boolean) {
        locationPermissionGranted = isLocationPermissionGranted
        // Emits on the presenter's own scope, while the filter load below runs on appScope.
        launch { dependencies.locationPermissionResultSource.emitResult(isLocationPermissionGranted) }
        // A filter is fetched only while the cache still holds Initial, so a filter that is
        // already synced is not replaced; the fetch receives the permission flag.
        val update = filterSource.filter.value is OfferSearchFilter.Initial
        if (update) {
            appScope.launch {
                filterSource.filter.value = offersSearchFilter(isLocationPermissionGranted)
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
        // The bar is computed from the new searchMode before mode is stored, because
        // mapFilterBarState takes the mode as an argument instead of reading viewState.
        viewState.filterBarState = mapFilterBarState(searchMode, filterSource.filter.value)
        viewState.mode = searchMode
    }

    override fun onStarted() {
        onboardingPresenter?.runIfNotCompleted {
            getRespondState().onAction?.invoke()
        }
    }

    override fun onPaused() {
        getRespondState().performAction()
        // Collects in the presenter scope and recomputes the bar from the current viewState mode
        // for each filter the cache emits.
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
                // The radius can be null; the null center then falls into the else branch and
                // hides the bar.
                val center = filter.radius?.center
                when(center) {
                    is FilterSearchCenter.AutoDefined -> {
                        if (center.isMyLocation()) FilterBarState.Locating
                        else FilterBarState.Address(center.description)
                    }
                    else -> FilterBarState.Hidden
                }
            }
        }
    }
}
