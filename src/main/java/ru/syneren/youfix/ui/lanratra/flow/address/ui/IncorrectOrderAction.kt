/*
 * Action given to the form binder's fill-in-order alert; invoking it calls the presenter's
 * onClear.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import ru.syneren.youfix.ui.lanratra.flow.address.presentation.ExecutorAddressFieldsPresenter

class IncorrectOrderAction(private val receiver: ExecutorAddressFieldsPresenter) : () -> Unit {
    override fun invoke() {
        this.receiver.onClear()
    }
}
