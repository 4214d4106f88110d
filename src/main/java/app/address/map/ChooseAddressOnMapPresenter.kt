/*
 * Drives the choose-address-on-map screen. It centres the map according to location permission and
 * service availability, and turns a picked coordinate into an address. onAddressPicked loads the
 * address through the search use case with the postcode flag, stores it in the shared result
 * holder and then asks the navigator to finish, so the caller reads the result from that holder.
 * Location steps fall back to the default coordinate at city zoom when permission is denied, the
 * service is off or the lookup throws.
 */
package app.address.map

import address.ChooseAddressResult
import address.usecase.AddressSearchUseCase
import app.analytics.AddressFromMapEvent
import app.analytics.EventConsumer
import app.base.NetworkErrorPredicates.predicate as networkErrorPredicate
import app.map.model.ZoomLevel
import app.ui.base.BasePresenter
import app.util.exhaustive
import kotlinx.coroutines.launch
import offer.onboarding.AvatarViewModel
import ru.syneren.youfix.domain.location.GetLocation
import ru.syneren.youfix.entity.map.Coordinate

class ChooseAddressOnMapPresenter(
    deps: BasePresenter.Dependencies,
    private val getLocation: GetLocation,
    private val getAddressUseCase: AddressSearchUseCase,
    private val addressResultHolder: ChooseAddressResult,
    private val defaultCoordinate: Coordinate,
    private val isPostCodeRequired: Boolean,
    private val isAddressCreationFlow: Boolean,
    private val analytics: EventConsumer
) : BasePresenter<AvatarViewModel, AddressSelectionView, AddressSelectionNavigator>(deps) {

    data class AddressParams(
        val isPostcodeRequired: Boolean,
        val isAddressCreationFlow: Boolean
    )

    private var selectedCoordinate: Coordinate? = null
    private var inProgress = false
    private val viewState: AvatarViewModel = object : AvatarViewModel {}

    /**
     * Network errors in the address-creation flow show the error state on the view. Every other
     * error, including a network error outside that flow, goes to the shared exceptions handler.
     */
    override fun onUnhandledError(e: Throwable) {
        logger.error(e)
        if (isAddressCreationFlow &&
            networkErrorPredicate(e)
        ) {
            getRespondState()?.showErrorState()
        } else {
            deps.exceptionsHandler.handle(e)
        }.exhaustive
    }

    fun onAddressPicked(coordinate: Coordinate) {
        // Ignores repeated taps while a lookup is running. The finally block below clears the flag
        // even when loading throws, so a later tap can retry.
        if (inProgress) return
        inProgress = true
        analytics.track(AddressFromMapEvent.GetAddressFromMapClick)
        launch {
            try {
                val address = getAddressUseCase.load(AddressSearchUseCase.Params(coordinate, isPostCodeRequired))
                addressResultHolder.put(ChooseAddressResult.ChooseAddressData(address))
                // Because finish comes after put, the result is already in the holder when the
                // screen closes.
                requireRouter().finish()
            } finally {
                inProgress = false
            }
        }
    }

    fun onLocationPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            getRespondState()?.showCurrentLocation()
        } else {
            getRespondState()?.showCoordinate(defaultCoordinate, ZoomLevel.CITY)
        }
    }

    fun onLocationServiceAvailabilityResult(available: Boolean) {
        if (available) {
            launch {
                val (coordinate: Coordinate, zoomLevel: ZoomLevel) =
                    runCatching {
                        getLocation.getCurrentLocation() to ZoomLevel.MAX
                    }
                        .getOrElse {
                            logger.error(it)
                            defaultCoordinate to ZoomLevel.CITY
                        }
                getRespondState()?.showCoordinate(coordinate, zoomLevel)

            }
        } else {
            getRespondState()?.showCoordinate(defaultCoordinate, ZoomLevel.CITY)
        }
    }

    fun onAddressCleared() {
        if (selectedCoordinate == null) {
            getRespondState()?.showNoLocation()
        }
    }

    override fun onStart() {
        analytics.track(AddressFromMapEvent.GetAddressFromMapScreen)
    }

}
