package subscription.plans

/**
 * View methods of the plans screen; the screen shows everything through its state, so there are none.
 */
interface SubscriptionPlansView
