/*
 * Declares a loader for bank-redirect subscription purchases that returns a redirect-URL response.
 * Method name, type id and email are required, while bankCode may be null.
 */
package app.payment.subscription

import app.base.DataLoader
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionRedirectUrl

interface BankRedirectSubscription : DataLoader<ResponsePaymentSubscriptionRedirectUrl, BankRedirectSubscription.Params> {
    data class Params(
        val paymentMethodName: String,
        val subscriptionTypeId: Int,
        val email: String,
        val bankCode: String?
    )
}
