/*
 * Declares a loader for bank-card subscription purchases, keyed only by the subscription type id.
 */
package app.payment.subscription

import app.base.DataLoader
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionBankCard

interface CardSubscription : DataLoader<ResponsePaymentSubscriptionBankCard, CardSubscription.Params> {
    data class Params(val subscriptionTypeId: Int)
}
