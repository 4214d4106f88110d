/*
 * Shows the user's saved addresses. It loads them through the caching use case unless a preloaded
 * list was passed in, and pushes the items, the list state and the add-button visibility into a
 * store-backed view object. onStarted tracks analytics, follows connectivity and starts the first
 * fetch, refresh repeats the fetch, and onResumed appends an address that another screen left in
 * the shared result holder. userAddresses and listState mirror what the view shows, and they
 * change only through updateAddresses and updateListState. In select mode, tapping an address
 * writes it and the deleted ids into the holder, then closes the screen.
 */
package ru.syneren.youfix.ui.address.list

import app.address.ui.AddAddressView
import app.address.ui.AddressListItem
import addresslist.AddressListModel
import app.address.ui.AddressListView
import app.analytics.AddAddressEvent as AnalyticsEvent
import app.analytics.EventConsumer
import app.base.ConnectionState
import app.base.ConnectionStateHolder
import app.base.loadWithoutParams
import app.order.model.ListState
import app.ui.base.BasePresenter
import address.AddressSelectionResult
import address.usecase.AddressConfirmationUseCase
import address.usecase.GetAndCacheAddressListUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.model.UserAddress
import ru.syneren.youfix.entity.model.filterForLorroVex
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.entity.model.address.AddAddressConfigForOfferCreation
import ru.syneren.youfix.entity.model.address.DefaultAddAddressConfig
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.model.address.RequiredDetailsAddAddressConfig

class AddressListPresenter(
    private val dependencies: Dependencies,
    private val params: Params
): BasePresenter<AddressListView, AddressListModel, AddAddressView>(dependencies.deps) {

    /**
     * Starts true outside select mode, so the automatic jump to the add screen on an empty result
     * can happen only in select mode, and only while this flag is still false.
     */
    private var isAlreadyWentToAddAddressExplicit: Boolean by store(initial = !params.isSelectAddressMode)

    /**
     * Collects the ids removed by onDeleteClick; the whole list goes out with every selection
     * result.
     */
    private var deletedAddressesIds: List<Int> by store(initial = emptyList())

    private var userAddresses: List<UserAddress> = params.preloadedAddresses.orEmpty()
    /**
     * Initial state follows the preloaded list: null gives LOADING (onStarted then fetches), empty
     * gives EMPTY, and anything else gives NOT_EMPTY.
     */
    private var listState = when{
        params.preloadedAddresses == null -> ListState.LOADING
        params.preloadedAddresses.isEmpty() -> ListState.EMPTY
        else -> ListState.NOT_EMPTY
    }

    private val isSelectAddressMode = params.isSelectAddressMode

    private fun fetchAddresses(){
        launch {
            try {
                val addresses = dependencies.getAndCacheAddressListUseCase.loadWithoutParams()
                // The filter flag is true only when the config is RequiredDetailsAddAddressConfig.
                updateAddresses(addresses.filterForLorroVex(params.addAddressConfig == RequiredDetailsAddAddressConfig))

                // Checks the filtered list, because updateAddresses has just replaced
                // userAddresses with it.
                if (userAddresses.isEmpty()) {
                    updateListState(ListState.EMPTY)

                    if (isAlreadyWentToAddAddressExplicit.not()) {
                        isAlreadyWentToAddAddressExplicit = true

                        requireRouter().showAddAddressScreen(params.addAddressConfig)
                    }
                } else {
                    updateListState(ListState.NOT_EMPTY)
                }
            } catch (e: Throwable) {
                // A cancellation is not shown as ERROR; any throwable is rethrown in both cases.
                if (e !is CancellationException) {
                    updateListState(ListState.ERROR)
                }
                throw e
            }
        }
    }

    override fun onResumed() {
        // take() consumes the holder's result; only a FullAddress adds a row, and any other value
        // leaves the list unchanged.
        when (val result = dependencies.addressResultHolder.take()?.createdOrSelectedAddress) {
            is FullAddress -> {
                updateAddresses(userAddresses + UserAddress(result, false))
                updateListStateFor(userAddresses)
            }
            else -> Unit
        }
    }

    override fun onStarted() {
        dependencies.analytics.track(AnalyticsEvent.MyAddressesScreen)
        // Each emitted connection state recomputes the add button's visibility while this
        // presenter's scope is active.
        dependencies.networkStatusSource.state
            .onEach { connectionState -> applyConnectionState(connectionState) }
            .launchIn(this)

        // A preloaded list skips the initial load, though refresh can still fetch from the
        // network.
        if (params.preloadedAddresses == null){
            fetchAddresses()
        }
    }

    /**
     * Executor addresses sort first. With [executor, other, other], isFirstNonExecutorAddress is
     * true at index 1; with no executor address it is true at index 0. requireNotNull throws if
     * any address has no id. The description falls back to formattedAddress when
     * hiddenDisplayingAddress is blank.
     */
    private fun createAddressItems(addresses: List<UserAddress>, selectedId: Int?): List<AddressListItem> {
        // Executor addresses go first
        return addresses
            .sortedWith(ExecutorAddressComparator())
            .let { sortedAddresses ->
                sortedAddresses.mapIndexed { i, address ->
                    AddressListItem(
                        id = requireNotNull(address.address.id),
                        isDeletionAllowed = !address.isExecutorAddress,
                        isExecutorAddress = address.isExecutorAddress,
                        isFirstNonExecutorAddress = i == 0 && address.isExecutorAddress.not() || (i == 1 && sortedAddresses[0].isExecutorAddress),

                        state = address.address.state,
                        title = address.address.state,
                        description = address.address.hiddenDisplayingAddress.takeUnless(String::isBlank) ?: address.address.formattedAddress,

                        address = address.address.area?.takeUnless(String::isBlank),

                        isSelected = address.address.id == selectedId
                    ).apply {
                        subtitle = address.address.detailDisplayingSavedAddress
                        badge = address.address.colony
                    }
                }
            }
    }

    private fun updateAddresses(value: List<UserAddress>) {
        userAddresses = value
        // The highlighted row always comes from params.selectedAddressId, not from taps made on
        // this screen.
        view.addresses = createAddressItems(value, selectedId = params.selectedAddressId)
    }

    private fun updateListState(value: ListState) {
        listState = value
        view.listState = value
    }

    private fun updateListStateFor(list: List<UserAddress>){
        updateListState(if (list.isEmpty()) ListState.EMPTY else ListState.NOT_EMPTY)
    }

    private fun applyConnectionState(state: ConnectionState){
        // When creating an offer the button always shows; otherwise it shows only while the
        // connection is ESTABLISHED.
        val isAddButtonVisible = when(params.addAddressConfig){
            is AddAddressConfigForOfferCreation -> true
            else -> state == ConnectionState.ESTABLISHED
        }

        view.isAddButtonVisible = isAddButtonVisible
    }

    @Serializable
    data class Params(
        val selectedAddressId: Int? = null,
        val isSelectAddressMode: Boolean = false,
        val preloadedAddresses: List<UserAddress>? = null,
        val addAddressConfig: AddAddressConfig = DefaultAddAddressConfig
    )

    /**
     * Each view property is backed by store with a getter reference. Its initial values come from
     * the preloaded list, the initial listState and the current network state, so the view has
     * content before any fetch completes.
     */
    val view: AddressListView = object : AddressListView {

        override var addresses: List<AddressListItem> by store(
            { it::addresses },
            createAddressItems(params.preloadedAddresses.orEmpty(), params.selectedAddressId)
        )

        override var listState: ListState by store({ it::listState }, this@AddressListPresenter.listState)

        override var isAddButtonVisible: Boolean by store(
            { it::isAddButtonVisible },
            dependencies.networkStatusSource.state.value == ConnectionState.ESTABLISHED
        )
    }

    fun refresh(){
        // REFRESHING is shown until fetchAddresses replaces it with EMPTY, NOT_EMPTY or ERROR.
        updateListState(ListState.REFRESHING)
        fetchAddresses()
    }

    data class Dependencies(
        val deps: BasePresenter.Dependencies,
        val getAndCacheAddressListUseCase: GetAndCacheAddressListUseCase,
        val deleteAddressRequest: AddressConfirmationUseCase,
        val addressResultHolder: AddressSelectionResult,
        val analytics: EventConsumer,
        val networkStatusSource: ConnectionStateHolder
    )

    fun isSelectAddressMode(): Boolean {
        return isSelectAddressMode
    }

    fun onAddAddressClick(){
        dependencies.analytics.track(AnalyticsEvent.AddMyAddressClick)
        requireRouter().showAddAddressScreen(params.addAddressConfig)
    }

    fun onAddressSelected(addressId: Int) {
        // Taps outside select mode do nothing. An unknown id still puts a result holding a null
        // address, then closes.
        if (params.isSelectAddressMode) {
            userAddresses.firstOrNull { it.address.id == addressId }?.address
                .let { AddressSelectionResult.AddressSelectionData(it, deletedAddressesIds) }
                .let { data -> dependencies.addressResultHolder.put(data) }

            requireRouter().hideAddAddress()
        }
    }


    fun onCloseClick() {
        requireRouter().hideAddAddress()
    }

    fun onDeleteClick(addressId: Int) {
        launch {
            // The list and deletedAddressesIds change only after the use case returns; if it
            // throws, none of the following steps run.
            dependencies.deleteAddressRequest.invoke(addressId)
            deletedAddressesIds += addressId
            userAddresses = userAddresses.filterNot { it.address.id == addressId }
            updateAddresses(userAddresses)
            updateListStateFor(userAddresses)
        }
    }
}
