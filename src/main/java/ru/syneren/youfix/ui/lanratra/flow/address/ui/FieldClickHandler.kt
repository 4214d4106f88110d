/*
 * Forwards each field change reported by the form binder to the presenter's onFieldChanged; it is
 * bound in the fragment's initViews.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.ui.lanratra.flow.address.presentation.ExecutorAddressFieldsPresenter

class FieldClickHandler(private val receiver: ExecutorAddressFieldsPresenter) : (AddAddressField) -> Unit {
    override fun invoke(it: AddAddressField) {
        this.receiver.onFieldChanged(it)
    }
}
