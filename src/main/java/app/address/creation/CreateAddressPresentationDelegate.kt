/*
 * Drives the address-creation screen that starts from a postal index. It keeps the shared view
 * state's next-button, loading and offline flags in step with the typed index and the connection
 * state, and on submit loads autocomplete addresses for that index. The result decides whether the
 * router opens the step-by-step helper or the address fields screen, or closes the screen. For
 * offer creation, a network failure instead returns a bare index address. The host calls onStart
 * to begin tracking connectivity and onResumed to pick up an address chosen on another screen, and
 * Factory builds both the delegate and its initial state.
 */
package app.address.creation

import address.AddressEntryPoint
import address.AddressSelectionResult
import address.ChooseAddressResult
import address.SelectionMode
import app.analytics.EventConsumer
import app.analytics.AddAddressEvent
import app.base.ConnectionState
import app.base.ConnectionStateHolder
import app.base.NetworkErrorPredicates
import address.usecase.GetAutocompleteAddressesUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.entity.model.address.AddAddressConfigForOfferCreation
import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.entity.model.address.AddAddressFlow
import ru.syneren.youfix.entity.model.address.AutocompleteAddress
import ru.syneren.youfix.entity.model.address.IndexAddress
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.fields.AddressFieldsPresenter
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams
import java.util.concurrent.CancellationException

/**
 * The constructor is private, so instances come only from Factory.create, where the shared
 * dependencies are fixed and only Params vary per screen. indexLength is public so the presenter
 * can expose it.
 */
class CreateAddressPresentationDelegate private constructor(
    val params: Params,
    private val config: AddAddressConfig,
    val indexLength: Int,
    private val analytics: EventConsumer,
    private val networkStatusSource: ConnectionStateHolder,
    private val chosenAddressResultHolder: ChooseAddressResult,
    private val addressResultHolder: AddressSelectionResult,
    private val autocompleteAddressesUseCase: GetAutocompleteAddressesUseCase
) {
    fun onCancelClick() {
        analytics.track(AddAddressEvent.CreateAddressOnMapClick)
        params.router.close()
    }

    fun onStart() {
        // The entry point is turned into an analytics label by referrerScreen before the open
        // event is sent. The network subscription then recomputes the flags on every connection
        // change.
        analytics.track(AddAddressEvent.OpenAddAddressScreen(referrerScreen(params.addAddressCase.referrerScreen)))
        subscribeOnNetworkStatusChanges()
    }

    fun onResumed() {
        popChosenAddress()
    }

    fun onIndexChanged(index: String) {
        with(params.viewState) {
            // The next button is recomputed from the new index and the current connection value,
            // so it follows every keystroke. With indexLength 6, typing the sixth digit of 123456
            // turns it from DISABLED to ENABLED.
            state = state.copy(
                index = index,
                nextBtnState = indexFieldState(index, indexLength, networkStatusSource.state.value, config)
            )
        }
    }

    fun onNextBtnClick(index: String) {
        // A tap while a request is loading is ignored. The flag is set synchronously before
        // launching and cleared in finally, so this method starts no second request until the
        // first one ends.
        if (params.viewState.state.isLoadingShown) return
        params.viewState.state = params.viewState.state.copy(isLoadingShown = true)
        analytics.track(AddAddressEvent.ContinueCreateAddressByIndexClick(index))
        params.coroutineScope.launch {
            try {
                val addresses = try {
                    val address = AutocompleteAddress(index)
                    autocompleteAddressesUseCase.load(address)
                } catch (err: CancellationException) {
                    throw err
                } catch (err: Throwable) {
                    // Any other error, or a network error outside offer creation, is rethrown and
                    // leaves the coroutine. The finally block still clears the loading flag.
                    if (config is AddAddressConfigForOfferCreation && NetworkErrorPredicates.predicate(err)) {
                        // при сетевой ошибке, если адрес создаётся для заказа,
                        // отдаём в результат только индекс
                        val indexAddress = IndexAddress(index)
                        val addressSelectionData = AddressSelectionResult.AddressSelectionData(
                            createdOrSelectedAddress = indexAddress,
                            deletedAddressesIds = listOf()
                        )
                        // The result is stored before the router is told, so the holder already
                        // contains it when navigation happens.
                        addressResultHolder.put(addressSelectionData)
                        params.router.onIndexAddressSelected(indexAddress)
                        // Returning skips showAutocompleteResults, but the outer finally still
                        // runs.
                        return@launch
                    } else {
                        throw err
                    }
                }
                showAutocompleteResults(addresses)
            } finally {
                // Runs on success, early return, rethrown errors and cancellation alike, so the
                // loading indicator cannot stay on.
                params.viewState.state = params.viewState.state.copy(isLoadingShown = false)
            }
        }
    }

    /**
     * The when has no else branch, so adding an AddressEntryPoint value fails to compile until it
     * gets a label here.
     */
    private fun referrerScreen(referrerScreen: AddressEntryPoint) = when (referrerScreen) {
        AddressEntryPoint.TASK_SEARCH -> "task_search"
        AddressEntryPoint.PORTFOLIO -> "portfolio"
        AddressEntryPoint.PROFILE -> "profile"
        AddressEntryPoint.EXECUTOR_DOCS_UPLOAD -> "registration"
        AddressEntryPoint.TASK_CREATION -> "task"
    }


    // Проверяет, нужно ли вводить детали
    private fun requiresDetails(
        config: AddAddressConfig
    ) = config.requiredFields.contains(AddAddressField.DETAILS)

    /**
     * Picks an address and an input route from the autocomplete list. For example, three results
     * give the first one with its colony cleared and MULTIPLE. Because that colony is now null,
     * one of the colony branches below always runs when there is more than one result.
     */
    private fun showAutocompleteResults(items: List<AutocompleteAddress>) {
        // Если результат единственный, то показываем его,
        // если несколько, то берём первый без колонии,
        // если нет, то закрываем экран
        val selectedAddress = when (items.size) {
            1 -> items.first()
            0 -> null
            else -> items.first().copy(colony = null)
        }
        // The mode is null only for an empty list, which returns just below, so the router never
        // receives a null mode from this method.
        val selectionMode = when (items.size) {
            1 -> SelectionMode.SINGLE
            0 -> null
            else -> SelectionMode.MULTIPLE
        }

        if (selectedAddress == null) {
            params.router.close()
            return
        }

        // Both routes use these params; AddAddressFlow.Auto carries the picked address to the next
        // screen.
        val fieldParamsForAddressFields = AddressFieldsPresenter.AddressFieldsParams(
            type = AddAddressFlow.Auto(selectedAddress),
            config = config,
            addAddressCase = params.addAddressCase
        )

        val requiresDetail = requiresDetails(config)
        val hasColony = selectedAddress.colony != null
        // Only a single result that already has a colony, with DETAILS not required, reaches the
        // else branch. isAllowedToFilledOptionalFields equals requiresDetail in every branch, so
        // it is false only in the colony-only case.
        val stepByStepInputParams: StepByStepInputParams? = when {
            // Case, когда требуется детализация, а колонии нет
            // => заполняем адрес через пошаговый помощник
            requiresDetail && !hasColony -> {
                val requiredFields = setOf(AddAddressField.COLONY, AddAddressField.DETAILS)
                StepByStepInputParams(
                    address = selectedAddress,
                    fields = requiredFields,
                    currentActiveField = AddAddressField.COLONY,
                    config = config,
                    isAllowedToFilledOptionalFields = requiresDetail
                )
            }
            // Case, когда требуется детализация, а колония есть
            // => заполняем детали через пошаговый помощник
            requiresDetail && hasColony -> {
                val requiredFields = setOf(AddAddressField.DETAILS)
                StepByStepInputParams(
                    address = selectedAddress,
                    fields = requiredFields,
                    currentActiveField = AddAddressField.DETAILS,
                    config = config,
                    isAllowedToFilledOptionalFields = requiresDetail
                )
            }
            // Case, когда не требуется детализация,
            // но колонии все равно не оказалось
            // => заполняем его через пошаговый помощник
            !requiresDetail && !hasColony -> {
                val requiredFields = setOf(AddAddressField.COLONY)
                StepByStepInputParams(
                    address = selectedAddress,
                    fields = requiredFields,
                    currentActiveField = AddAddressField.COLONY,
                    config = config,
                    isAllowedToFilledOptionalFields = requiresDetail
                )
            }
            // в остальных случаях пошаговый помощник не нужен
            else -> null
        }

        // Both routes receive the same field params and selection mode; only the step-by-step
        // helper also gets the field list and the starting field.
        if (stepByStepInputParams != null) {
            params.router.openStepByStep(
                fieldParamsForAddressFields,
                stepByStepInputParams,
                selectionMode
            )
        } else {
            params.router.openAddressFields(fieldParamsForAddressFields, selectionMode)
        }
    }

    /**
     * take() removes any pending chosen address, so a resume with nothing pending does nothing. If
     * the address is present, it is put back into the holder before the manual fields screen
     * opens, with the case's colonyState as the mode. A chosen result without an address closes
     * this screen.
     */
    private fun popChosenAddress() {
        val chosenAddress = chosenAddressResultHolder.take()
        if (chosenAddress != null) {
            if (chosenAddress.address != null) {
                params.coroutineScope.launch {
                    chosenAddressResultHolder.put(chosenAddress)
                    params.router.openAddressFields(
                        AddressFieldsPresenter.AddressFieldsParams(
                            type = AddAddressFlow.Manual,
                            config = config,
                            addAddressCase = params.addAddressCase
                        ),
                        params.addAddressCase.colonyState
                    )
                }
            } else {
                params.router.close()
            }
        }
    }

    /**
     * Collects in the presenter's scope and recomputes the button from the index already in state
     * on each emission. For example, NO_CONNECTION with an offer-creation config keeps the button
     * (DISABLED or ENABLED by index), limits input to the index and shows the instruction. Without
     * offer creation, the button is HIDDEN.
     */
    private fun subscribeOnNetworkStatusChanges() {
        networkStatusSource.state
            .onEach { connectionStatus ->
                with(params.viewState) {
                    state = state.copy(
                        nextBtnState = indexFieldState(
                            index = params.viewState.state.index,
                            indexLength = indexLength,
                            connectionStatus = connectionStatus,
                            config = config,
                        ),
                        isOnlyIndexInputAllowed = connectionStatus == ConnectionState.NO_CONNECTION,
                        isAddAddressInstructionVisible = connectionStatus == ConnectionState.NO_CONNECTION &&
                                config is AddAddressConfigForOfferCreation
                    )
                }
            }
            .launchIn(params.coroutineScope)
    }

    /**
     * Per-screen inputs: viewState is the holder whose state the delegate reads and replaces,
     * router performs navigation, and coroutineScope runs both the load request and the network
     * subscription.
     */
    data class Params(
        val viewState: CreateAddressView,
        val getViewMethods: () -> CreateAddressViewMethods?,
        val router: CreateAddressRouter,
        val coroutineScope: CoroutineScope,
        var addAddressCase: AddAddressCase
    )

    companion object {
        /**
         * HIDDEN takes priority when the connection is lost outside offer creation, including a
         * null config. Otherwise ENABLED needs a non-blank index of exactly indexLength
         * characters. With indexLength 6, 123456 gives ENABLED; 12345, null or six spaces give
         * DISABLED.
         */
        private fun indexFieldState(
            index: String?,
            indexLength: Int,
            connectionStatus: ConnectionState?,
            config: AddAddressConfig?,
        ): CreateAddressState.NextButtonState {
            if (config !is AddAddressConfigForOfferCreation &&
                connectionStatus == ConnectionState.NO_CONNECTION
            ) {
                return CreateAddressState.NextButtonState.HIDDEN
            }

            return if (index?.isNotBlank() == true && index.length == indexLength) CreateAddressState.NextButtonState.ENABLED else CreateAddressState.NextButtonState.DISABLED
        }

        /**
         * Builds the state before any input. The index is null, so the button starts DISABLED or
         * HIDDEN, never ENABLED. Here the offline flags are set whenever the connection state is
         * anything other than ESTABLISHED.
         */
        fun createInitialState(
            networkStatusSource: ConnectionStateHolder,
            config: AddAddressConfig,
            indexLength: Int
        ): CreateAddressState {
            val networkState = networkStatusSource.state.value
            val isConnected = networkState == ConnectionState.ESTABLISHED
            return CreateAddressState(
                index = null,
                nextBtnState = indexFieldState(
                    index = null,
                    indexLength = indexLength,
                    connectionStatus = networkState,
                    config = config,
                ),
                isLoadingShown = false,
                isOnlyIndexInputAllowed = !isConnected,
                isAddAddressInstructionVisible = !isConnected && config is AddAddressConfigForOfferCreation
            )
        }
    }

    /**
     * Holds the dependencies shared by the screen so the presenter only supplies Params.
     * createState reads the current connection value each time it is called.
     */
    class Factory(
        private val config: AddAddressConfig,
        private val indexLength: Int,
        private val analytics: EventConsumer,
        private val networkStatusSource: ConnectionStateHolder,
        private val chosenAddressResultHolder: ChooseAddressResult,
        private val addressResultHolder: AddressSelectionResult,
        private val autocompleteAddressesUseCase: GetAutocompleteAddressesUseCase
    ) {
        fun create(params: Params): CreateAddressPresentationDelegate = CreateAddressPresentationDelegate(
            params,
            config,
            indexLength,
            analytics,
            networkStatusSource,
            chosenAddressResultHolder,
            addressResultHolder,
            autocompleteAddressesUseCase
        )

        fun createState(): CreateAddressState = createInitialState(networkStatusSource, config, indexLength)
    }
}
