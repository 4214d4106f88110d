/*
 * Declares a loader that buys a subscription from the account balance, keyed by subscription id
 * and returning Success.
 */
package app.payment.subscription

import app.base.DataLoader
import ru.syneren.youfix.api.model.Success

interface BalanceSubscription : DataLoader<Success, BalanceSubscription.Params> {
    data class Params(val subscriptionId: Int)
}
