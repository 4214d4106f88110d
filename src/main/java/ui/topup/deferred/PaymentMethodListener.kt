/*
 * Sends a chosen deferred payment method out of the dialog.
 */
package ui.topup.deferred

import ru.syneren.youfix.domain.payments.DeferredPaymentMethod

interface PaymentMethodListener {
    fun onPaymentMethodSelected(method: DeferredPaymentMethod)
}
