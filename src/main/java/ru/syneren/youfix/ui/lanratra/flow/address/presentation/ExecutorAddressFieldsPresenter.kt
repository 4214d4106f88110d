/*
 * Presenter for an address form screen that passes view events and lifecycle callbacks to a
 * delegate made by the injected factory. The form state lives in `state`, which the delegate reads
 * and writes through viewStateProxy. Once an address is known, either from Params or reported by
 * the delegate, loadAddress shows it directly instead of asking the delegate to save.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.presentation

import address2.AddressFieldState
import address2.AddressFieldsPresentationDelegate as AddressFieldsPresenterDelegate
import address2.AddressFieldsView
import address2.AddressFormModel
import address2.AddressStepView
import app.ui.base.BasePresenter
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.entity.model.address.AddAddressFlow
import ru.syneren.youfix.entity.model.address.Address
import ru.syneren.youfix.entity.model.address.AutocompleteAddress
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.fields.AddressFieldsPresenter

class ExecutorAddressFieldsPresenter(
    deps: BasePresenter.Dependencies,
    factory: AddressFieldsPresenterDelegate.Factory,
    private val params: Params
) : BasePresenter<AddressFormModel, AddressFieldsView, ExecutorAddressFieldsPresenter.AddressView>(deps) {

    /**
     * Lazy, so the factory and requireRouter() run on the first event or lifecycle call rather
     * than during construction.
     */
    private val component by lazy {
        factory.create(
            logger = logger,
            coroutineScope = this,
            viewStateProxy = state,
            router = requireRouter(),
            getViewMethods = ::getRespondState,
            // Remember the address produced by the delegate before handing it to the view
            onAddressReady = { _, address ->
                this@ExecutorAddressFieldsPresenter.address = address
                requireRouter().showAddress(address)
            },
            addAddressCase = params.addAddressCase,
        )
    }

    /**
     * Each property is kept through store with a key and a default; fieldStates is built from the
     * same initialAddress as autocompleteAddress, so both start consistent.
     */
    val state = object : AddressFormModel {
        private val initialAddress: AutocompleteAddress =
            AddressFieldsPresenterDelegate.buildInitialAddress(params.params)

        override var autocompleteAddress: AutocompleteAddress by store({ it::autocompleteAddress }, initialAddress)
        override var flow: AddAddressFlow by store({ it::flow }, params.params.type)
        override var fieldStates: Set<AddressFieldState> by store(
            { it::fieldStates },
            AddressFieldsPresenterDelegate.buildFieldStates(
                initialAddress, params.params
            )
        )
        override var isRequestInProgress: Boolean by store({ it::isRequestInProgress }, false)
    }

    fun onBackClick() {
        component.onBackClick()
    }

    override fun onStarted() {
        component.onScreenResumed()
    }

    /**
     * Confirmation runs on every pause, not only after an explicit user action.
     */
    override fun onPaused() {
        component.onConfirmAddress()
    }

    fun onFieldChanged(field: AddAddressField) {
        component.onFieldClick(field)
    }

    /**
     * Clearing reopens the first field the delegate treats as missing rather than resetting state
     * here.
     */
    fun onClear() {
        component.openFirstMissingField()
    }

    /**
     * With no known address, onSaveClick(true) asks the delegate, whose onAddressReady callback
     * stores the result and shows it.
     */
    fun loadAddress() {
        address?.also {
            requireRouter().showAddress(it)
        } ?: component.onSaveClick(true)
    }

    /**
     * Starts as the FullAddress from Params, if any, and is replaced whenever onAddressReady
     * fires.
     */
    private var address: Address? = params.address

    /**
     * Serializable so these launch arguments can be encoded with kotlinx.serialization.
     */
    @Serializable
    data class Params(
        val address: FullAddress?,
        val params: AddressFieldsPresenter.AddressFieldsParams,
        val addAddressCase: AddAddressCase,
    )

    interface AddressView : AddressStepView {
        fun showAddress(address: Address)
    }
}
