/*
 * Drives an address field on a form: it keeps the selected address, edit mode, title and loading
 * flag, and reacts to clicks and to results from the address screens. A click opens the
 * add-address screen when there is no access token. In edit mode it loads addresses and opens the
 * list screen, or the add screen when none remain. Otherwise it shows a map card for a
 * FullAddress. Before either screen opens, isRequestedAddressReceived is set false, so the next
 * onStarted takes the result from addressResultHolder, applies it and reports it through
 * onChangeCallback. The selectedAddress field and the shown AddressItem are kept in step by
 * updateViewState.
 */
package address

import app.user.auth.UserAuthDao
import app.base.loadWithoutParams
import kotlinx.coroutines.launch
import app.ui.base.BasePresenter
import ru.syneren.youfix.entity.model.address.Address
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.entity.model.address.DefaultAddAddressConfig
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.model.address.IndexAddress
import ru.syneren.youfix.entity.model.address.RequiredDetailsAddAddressConfig
import ru.syneren.youfix.entity.model.address.coordinate
import ru.syneren.youfix.entity.model.filterForLorroVex
import ru.syneren.youfix.ui.address.list.AddressListPresenter
import address.usecase.GetAndCacheAddressListUseCase
import address.usecase.StaticMapUrlGenerator

class AddressComponentPresenter(
    private val dependencies: AddressComponentPresenter.Dependencies,
    private val params: AddressComponentPresenter.Params
) : BasePresenter<AddressComponentView, AddressMapView, AddressNavigator>(dependencies.baseDeps) {

    /**
     * The first state comes from initialAddressItem. For a FullAddress it shows formattedAddress,
     * falling back to hiddenDisplayingAddress, and description. Later updates use
     * detailDisplayingAddress and state instead.
     */
    val viewState: AddressComponentView = object : AddressComponentView {
        override var state: AddressState by store(
            { it::state },
            AddressState(params.address.initialAddressItem(), params.isEditModeInitialValue, params.title)
        )

        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
    }

    // False while a result of the opened address screens is still to be applied on start
    private var isRequestedAddressReceived: Boolean by store(initial = true)
    /**
     * Holds the domain object, not the display item, and unlike the flag above it is a plain
     * field. Map cards and updateViewState rely on it matching viewState.state.selectedAddress.
     */
    private var selectedAddress: Address? = params.address

    data class Dependencies(
        val baseDeps: BasePresenter.Dependencies,
        val addressResultHolder: AddressSelectionResult,
        val buildMapImageUrlUseCase: StaticMapUrlGenerator,
        val getAndCacheAddressListUseCase: GetAndCacheAddressListUseCase,
        val authDao: UserAuthDao
    )

    data class Params(
        val address: Address?,
        val title: CharSequence,
        val isEditModeInitialValue: Boolean,
        val onChangeCallback: (Address?) -> Unit = {},
        val onAddAddressClick: () -> Unit = {},
        val addAddressConfig: AddAddressConfig = DefaultAddAddressConfig
    )

    fun setEditMode(isEditMode: Boolean) {
        viewState.state = viewState.state.copy(isEditMode = isEditMode)
    }

    override fun onStarted() {
        super.onStarted()
        // Results are consumed only after onAddressClick opened a screen, so other restarts leave
        // addressResultHolder untouched.
        if (!isRequestedAddressReceived) {
            restoreSelectedAddress()
        }
    }

    private fun restoreSelectedAddress() {
        // The deleted check compares against the id shown in state. For example, if the shown id
        // is 5 and deletedAddressesIds is [3, 5], the address becomes null and the callback
        // receives null even when createdOrSelectedAddress is set.
        dependencies.addressResultHolder.take()?.let { selectionData ->
            val isSelectedAddressDeleted = selectionData.deletedAddressesIds.any { deletedAddressId ->
                viewState.state.selectedAddress?.id == deletedAddressId
            }
            val address = if (isSelectedAddressDeleted) null else selectionData.createdOrSelectedAddress
            selectedAddress = address
            updateViewState(address)
            params.onChangeCallback.invoke(address)
        }
        // This is reset outside the let, so a return with no result still stops later starts from
        // trying again.
        isRequestedAddressReceived = true
    }

    fun onAddressClick() {
        // Runs on every click, before any branch is chosen.
        params.onAddAddressClick()
        // With no access token, the add screen opens regardless of edit mode.
        if (dependencies.authDao.accessToken == null) {
            isRequestedAddressReceived = false
            requireRouter().openAddAddress(params.addAddressConfig)
        } else {
            if (viewState.state.isEditMode) {
                isRequestedAddressReceived = false
                handleEditAddressClick()
            } else {
                (selectedAddress as? FullAddress)?.let { address ->
                    showAddressOnMap(address)
                }
            }
        }
    }

    /**
     * Updates only the field and the shown item; onChangeCallback is not invoked here.
     */
    fun onAddressSelected(address: FullAddress) {
        selectedAddress = address
        updateViewState(address)
    }

    fun onAddressCleared() {
        selectedAddress = null
        updateViewState(null)
        params.onChangeCallback.invoke(selectedAddress)
    }

    private fun handleEditAddressClick() {
        launch {
            // The finally block clears the loading flag even if loading throws; the exception then
            // leaves the coroutine and no screen opens.
            viewState.isLoadingShowed = true
            val availableAddresses = try {
                val addressResult = dependencies.getAndCacheAddressListUseCase.loadWithoutParams()
                // The filter flag is true only when the config equals
                // RequiredDetailsAddAddressConfig.
                addressResult.filterForLorroVex(params.addAddressConfig == RequiredDetailsAddAddressConfig)
            } finally {
                viewState.isLoadingShowed = false
            }
            // The list screen gets the already loaded addresses and the shown id, so it can mark
            // the current choice without loading again.
            val addressListParams = AddressListPresenter.Params(
                selectedAddressId = viewState.state.selectedAddress?.id,
                isSelectAddressMode = true,
                preloadedAddresses = availableAddresses,
                addAddressConfig = params.addAddressConfig
            )
            // An empty filtered list skips the list and goes straight to adding an address.
            if (availableAddresses.isEmpty()) {
                requireRouter().openAddAddress(params.addAddressConfig)
            } else {
                requireRouter().openAddressList(addressListParams)
            }
        }
    }

    /**
     * With no view from getRespondState nothing is shown, and ?: Unit keeps the result Unit.
     * address.state fills both title and city.
     */
    private fun showAddressOnMap(address: FullAddress) = getRespondState()?.let { view ->
        view.showAddressCard(
            title = address.state.orEmpty(),
            displayedAddress = address.detailDisplayingAddress,
            city = address.state.orEmpty(),
            isChangeable = true,
            mapImageUrl = dependencies.buildMapImageUrlUseCase.buildUrl(
                coordinate = address.coordinate,
                type = StaticMapUrlGenerator.MapImageSize.FULL_SIZE,
            ),
            onClick = {
                getRespondState()?.showOnMap(address.coordinate)
            }
        )
    } ?: Unit

    /**
     * A FullAddress gets a preview map URL from its coordinate. An IndexAddress shows its
     * postcode, or an empty string if that is null, with no id or preview.
     */
    private fun updateViewState(address: Address?) {
        val item = when (address) {
            is FullAddress -> {
                AddressItem(
                    address.id,
                    address.detailDisplayingAddress,
                    address.state,
                    AddressKind.PLAIN,
                    dependencies.buildMapImageUrlUseCase.buildUrl(
                        coordinate = address.coordinate,
                        type = StaticMapUrlGenerator.MapImageSize.PREVIEW,
                    )
                )
            }
            is IndexAddress -> {
                AddressItem(
                    id = null,
                    address.postcode.orEmpty(),
                    null,
                    AddressKind.INDEX,
                    previewUrl = null
                )
            }
            null -> {
                null
            }
        }
        // Only the selected item is replaced; edit mode and title stay as they were.
        viewState.state = viewState.state.copy(selectedAddress = item)
    }

    private fun Address?.initialAddressItem() =
        when (val address = this) {
            is FullAddress -> {
                AddressItem(
                    address.id,
                    address.formattedAddress ?: address.hiddenDisplayingAddress,
                    address.description,
                    AddressKind.PLAIN,
                    previewUrl = dependencies.buildMapImageUrlUseCase.buildUrl(
                        coordinate = address.coordinate,
                        type = StaticMapUrlGenerator.MapImageSize.PREVIEW,
                    ),
                )
            }
            is IndexAddress -> {
                AddressItem(
                    id = null,
                    address.postcode.orEmpty(),
                    null,
                    AddressKind.INDEX,
                    previewUrl = null,
                )
            }
            null -> {
                null
            }
        }

}
