/*
 * Drives an address search screen for a filter. Typed text is debounced into a suggestion lookup.
 * A picked suggestion is resolved to a full address on save, which is written to a shared result
 * holder before the router closes the screen. Screen state lives in the filter and source
 * properties of the state object, both delegated to store. initialState is what shows whenever
 * input is too short or a lookup fails. It starts with the executor's address as a quick action
 * and gains a clear action once onCreate gets a location.
 */
package offersearch2

import app.analytics.EventConsumer
import app.analytics.SearchAddressForFilterEvent
import app.map.model.PlacePrediction
import app.ui.base.BasePresenter
import address.usecase.AddressSuggestionsSource
import address.usecase.AddressTitleUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import ru.syneren.youfix.domain.location.GetLocation
import ru.syneren.youfix.entity.model.address.FullAddress

class ChooseFilterAddressPresenter(
    baseDeps: BasePresenter.Dependencies,
    private val dependencies: Dependencies
) :
    BasePresenter<OfferFilterHolder, ChooseFilterAddressView, ChooseFilterAddressRouter>(baseDeps) {

    data class Dependencies(
        val getPlacesByQueryUseCase: AddressSuggestionsSource,
        val getPlacesDelay: Long,
        val getAddressByPlaceIdUseCase: AddressTitleUseCase,
        val addressResultHolder: AddressPresenter,
        val executorAddress: FullAddress?,
        val getLocation: GetLocation,
        val analytics: EventConsumer
    )

    /**
     * Reassigned in onCreate; with no executor address the quick-action set starts empty.
     */
    private var initialState = OfferSearchState.AwaitUserInput(
        dependencies.executorAddress?.let {
            setOf(AddressAction.ExecutorAddress(it))
        } ?: emptySet()
    )

    val state = object : OfferFilterHolder {
        override var filter: OfferSearchState by store({ it::filter }, initialState)
        override var source: Query by store({ it::source }, Query(null, false))
    }

    private var selectedPlace: PlacePrediction? = null

    /**
     * Any failure, cancellation included, puts the quick actions back and rethrows to the
     * launching coroutine.
     */
    private suspend fun queryPlaces(query: String) {
        try {
            val places = dependencies.getPlacesByQueryUseCase.searchAddresses(query)
            state.filter = OfferSearchState.Places(places)
        } catch (t: Throwable) {
            state.filter = initialState
            throw t
        }
    }

    private var queryJob: Job? = null

    /**
     * Without a picked suggestion only the query's error flag is raised; the click is tracked
     * either way.
     */
    fun onAddressSelectedClick() {
        val place = selectedPlace
        dependencies.analytics.track(SearchAddressForFilterEvent.SaveAddressForFilterClick)
        if (place != null) {
            launch {
                val address = dependencies.getAddressByPlaceIdUseCase.load(place.placeId)
                // The loaded address keeps the suggestion text as its title.
                val address2 = address.copy(formattedAddress = place.placePrimaryText)
                dependencies.addressResultHolder.put(AddressPresenter.State.Address(address2))
                requireRouter().close()
            }
        } else {
            state.source = state.source.copy(isErrorShown = true)
        }
    }

    fun onBackClick() {
        requireRouter().hideKeyboard()
    }

    /**
     * Clear stores Idle in the result holder, the executor action stores its address; both then
     * close the screen.
     */
    fun onAddressAction(action: AddressAction) {
        val holder = dependencies.addressResultHolder
        holder.put(
            when (action) {
                AddressAction.Clear -> AddressPresenter.State.Idle
                is AddressAction.ExecutorAddress -> AddressPresenter.State.Address(
                    action.address
                )
            }
        )
        requireRouter().close()
    }

    /**
     * Each new text cancels the pending lookup and drops the picked suggestion, so saving needs a
     * fresh pick.
     */
    fun onNewAddressQuery(query: String?) {
        queryJob?.cancel()
        selectedPlace = null
        state.source = Query(value = query, isErrorShown = false)
        when {
            // Null, blank or under three characters, such as "ab", shows the quick actions instead
            // of searching.
            query.isNullOrBlank() || query.length < 3 -> state.filter = initialState
            else -> {
                if (state.filter != OfferSearchState.Idle)
                    state.filter = OfferSearchState.Idle
                queryJob = launch {
                    // A newer query cancels this job during the delay, so only text left unchanged
                    // for getPlacesDelay is searched.
                    delay(dependencies.getPlacesDelay)
                    queryPlaces(query)
                }
            }
        }
    }

    /**
     * The full address is loaded only on save; until then the quick actions stay visible.
     */
    fun onPlaceSelected(place: PlacePrediction) {
        selectedPlace = place
        state.source = Query(place.placePrimaryText, false)
        state.filter = initialState
    }

    override fun onCreate() {
        dependencies.analytics.track(SearchAddressForFilterEvent.SearchAddressForFilterScreen)
        launch {
            // cancellation is passed on, any other failure only skips the "clear" action
            val locationReceived = try {
                // Only success matters here; the returned location is not kept.
                dependencies.getLocation.getCurrentLocation()
                true
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                false
            }
            if (locationReceived) {
                // Clear comes first, ahead of any executor address action.
                initialState = OfferSearchState.AwaitUserInput(
                    setOf(AddressAction.Clear) + initialState.defaultPlaces
                )
                // Results or the idle state from a running search are left untouched.
                if (state.filter is OfferSearchState.AwaitUserInput) {
                    state.filter = initialState
                }
            }
        }
    }

    data class Params(val executorAddress: FullAddress?)

    companion object

}
