/*
 * Declares a loader for OXXO subscription purchases that returns a redirect URL. The email may be
 * null.
 */
package app.payment.subscription

import app.base.DataLoader
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionRedirectUrl

interface OxxoSubscription : DataLoader<ResponsePaymentSubscriptionRedirectUrl, OxxoSubscription.Params> {
    data class Params(
        val subscriptionTypeId: Int,
        val email: String?
    )
}
