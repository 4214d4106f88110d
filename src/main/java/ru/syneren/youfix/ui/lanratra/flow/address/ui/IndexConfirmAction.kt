/*
 * Action given to the form binder's confirm dialog; invoking it calls the presenter's onBackClick.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import ru.syneren.youfix.ui.lanratra.flow.address.presentation.ExecutorAddressFieldsPresenter

class IndexConfirmAction(private val receiver: ExecutorAddressFieldsPresenter) : () -> Unit {
    override fun invoke() {
        this.receiver.onBackClick()
    }
}
