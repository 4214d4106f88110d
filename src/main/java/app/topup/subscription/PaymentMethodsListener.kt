/*
 * Callbacks that report loaded deferred payment methods, user messages, edit requests for an
 * EditTarget, and card top-up requests with their parameters.
 */
package app.topup.subscription

import ru.syneren.youfix.domain.payments.DeferredPaymentMethod

interface PaymentMethodsListener {
    fun onMethodsLoaded(methods: List<DeferredPaymentMethod>)
    fun onMessage(message: String)
    fun onEditRequested(target: EditTarget)
    fun onTopUpRequested(params: TopUpByCardParams)
}
