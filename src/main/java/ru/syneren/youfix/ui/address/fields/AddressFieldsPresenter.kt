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
     * Lazy because viewState is declared below and Kotlin runs property initializers in order;
     * building the delegate eagerly here would hand it a viewState that is still null. The first
     * use is in onStarted or a view callback, after construction has finished.
     */
    private val delegate: AddressFieldsPresentationDelegate by lazy {
        delegateFactory.create(
                   logger,
                   this,
                   viewState,
                   requireRouter(),
                   ::viewMethods,
                   { delegate, address -> delegate.finishWithAddress(address) },
                   params.addAddressCase)
    }

    val viewState: AddressFormModel = object : AddressFormModel {
        // Computed once and shared by the address and field state bindings
        private val initialAddress = AddressFieldsPresentationDelegate.buildInitialAddress(params)

        override var address by store({ it::address }, initialAddress)
        override var mode by store({ it::mode }, params.type)
        override var fields by store(
                { it::fields },
                AddressFieldsPresentationDelegate.buildFieldStates(initialAddress, params)
        )
        // The loading indicator starts hidden. Only code that writes this property shows it.
        override var isLoadingShowed by store({ it::isLoadingShowed }, false)
    }

    /**
     * kotlinx.serialization requires every property type here to be serializable too, so a new
     * field needs a serializable type.
     */
    @Serializable
    data class AddressFieldsParams(
            val type: AddAddressFlow,
            val config: AddAddressConfig,
            val addAddressCase: AddAddressCase
    )

    override fun onStarted() {
        delegate.onScreenResumed()
    }

    override fun onPaused() {
        delegate.onConfirmAddress()
    }

    fun back() {
        delegate.onBackClick()
    }

    fun onFieldChanged(field: AddAddressField) {
        delegate.onFieldClick(field)
    }

    fun submit() {
        delegate.openFirstMissingField()
    }

    fun cancel() {
        delegate.onSaveClick(false)
    }
}
