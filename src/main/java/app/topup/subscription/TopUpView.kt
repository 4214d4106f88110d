/*
 * Properties a top-up screen exposes so that its loading flag, selected and deferred payment
 * methods, PaymentMethodsState, balance, email and action availability can be set; the nullable
 * ones can be cleared with null.
 */
package app.topup.subscription

import payments2.PaymentMethod
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod
import ru.syneren.youfix.entity.model.User

interface TopUpView {

    var isLoading: Boolean
    var selectedMethod: PaymentMethod?
    var state: PaymentMethodsState?
    var balance: User.Balance?
    var email: String?
    var isActionEnabled: Boolean
    var deferredMethod: DeferredPaymentMethod?

}
