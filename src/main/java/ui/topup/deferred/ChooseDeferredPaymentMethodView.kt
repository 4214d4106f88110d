/*
 * Holds the state the presenter sets for the payment-method search dialog.
 */
package ui.topup.deferred

import ru.syneren.youfix.domain.payments.DeferredPaymentMethod

interface ChooseDeferredPaymentMethodView {
    var query: String?
    var isCancelBtnVisible: Boolean
    var paymentMethods: List<DeferredPaymentMethod>
}
