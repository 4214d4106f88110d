/*
 * Handler for the view state's flow property; it passes the new flow and the fragment's content
 * container to the form binder.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import ru.syneren.youfix.entity.model.address.AddAddressFlow

/**
 * Shows or hides form parts by flow.
 */
class FlowSelectedHandler(private val fragment: ExecutorAddressFieldsFragment) : (AddAddressFlow) -> Unit {
    override fun invoke(it: AddAddressFlow) {
        fragment.fieldsAdapter.updateFlowVisibility(it, fragment.viewBinding.contentContainer)
    }
}
