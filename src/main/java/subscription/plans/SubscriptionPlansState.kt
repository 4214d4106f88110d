/*
 * Mutable screen state: loading and error flags plus the plan rows shown.
 */
package subscription.plans

interface SubscriptionPlansState {
    var isLoading: Boolean
    var isError: Boolean
    var subscriptionPlans: List<SubscriptionPlanItem>
}
