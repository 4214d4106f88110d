/*
 * Routes the presenter to the purchase screen with the chosen plan's details.
 */
package subscription.plans

import ru.syneren.youfix.ui.topup.subscription.PurchaseSubscriptionFragment

interface PurchaseNavigator {
    fun openPurchase(args: PurchaseSubscriptionFragment.Args.Params)
}
