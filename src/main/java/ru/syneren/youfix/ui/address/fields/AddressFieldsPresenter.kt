/*
 * Presents an address-entry form whose screen state is an AddressFormModel and whose behaviour is
 * handled by a delegate. View callbacks and lifecycle events are passed straight to that delegate.
 * The delegate gets the logger, this presenter, the shared view state, the router, a respond-state
 * getter and a finish callback. It is built on first use.
 */
package ru.syneren.youfix.ui.address.fields

import address2.AddressFieldsPresentationDelegate
import address2.AddressFieldsView
import address2.AddressFormModel
import address2.AddressStepView
import app.ui.base.BasePresenter
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.entity.model.address.AddAddressFlow
import ru.syneren.youfix.ui.address.AddAddressCase

class AddressFieldsPresenter(
    baseDependencies: BasePresenter.Dependencies,
    params: AddressFieldsParams,
    private val delegateFactory: AddressFieldsPresentationDelegate.Factory
) : BasePresenter<AddressFormModel, AddressFieldsView, AddressStepView>(baseDependencies) {

    /**
     * Lazy is needed because viewState is declared below; building eagerly would hand the factory
     * viewState before it is assigned.
     */
    private val delegate: AddressFieldsPresentationDelegate by lazy {
        delegateFactory.create(
                   logger,
                   this,
                   viewState,
                   requireRouter(),
                   ::getRespondState,
                   { delegate, address -> delegate.finishWithAddress(address) },
                   params.addAddressCase)
    }

    val viewState: AddressFormModel = object : AddressFormModel {
        // Computed once and shared by the address and field state bindings
        private val initialAddress = AddressFieldsPresentationDelegate.buildInitialAddress(params)

        override var autocompleteAddress by store({ it::autocompleteAddress }, initialAddress)
        // The flow starts as the requested params.type.
        override var flow by store({ it::flow }, params.type)
        override var fieldStates by store(
                { it::fieldStates },
                AddressFieldsPresentationDelegate.buildFieldStates(initialAddress, params)
        )
        // No request is running when the screen opens.
        override var isRequestInProgress by store({ it::isRequestInProgress }, false)
    }

    /**
     * kotlinx.serialization requires the three property types to be serializable too.
     */
    @Serializable
    data class AddressFieldsParams(
            val type: AddAddressFlow,
            val config: AddAddressConfig,
            val addAddressCase: AddAddressCase
    )

    /**
     * The delegate is created here at the latest, since starting is the first use.
     */
    override fun onStarted() {
        delegate.onScreenResumed()
    }

    override fun onPaused() {
        delegate.onConfirmAddress()
    }

    fun onCreateAddressByIndexConfirmed() {
        delegate.onBackClick()
    }

    fun onFieldClick(field: AddAddressField) {
        delegate.onFieldClick(field)
    }

    fun onIncorrectOrderDialogOkClick() {
        delegate.openFirstMissingField()
    }

    fun onCancel() {
        delegate.onSaveClick(false)
    }
}
