/*
 * Declares a loader for store-payment subscription purchases that returns a redirect URL. It needs
 * a method name, type id and non-null email.
 */
package app.payment.subscription

import app.base.DataLoader
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionRedirectUrl

interface StoreSubscription : DataLoader<ResponsePaymentSubscriptionRedirectUrl, StoreSubscription.Params> {
    data class Params(
        val paymentMethodName: String,
        val subscriptionTypeId: Int,
        val email: String
    )
}
