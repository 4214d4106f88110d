/*
 * Loads subscription plans, maps them into row items and keeps selection in presenter state. A
 * fetch sets flags, loads through the mapper, then replaces the plan list or raises the error
 * flag. Selection rewrites the whole list so exactly one plan id is marked. Purchasing reads the
 * marked plan back from that list and hands its details to the navigator, so selectPlan or a
 * default selection must come first.
 */
package subscription.plans

import app.analytics.ChoiceSubscriptionEvent
import app.analytics.EventConsumer
import app.analytics.ProceedToPaymentEvent
import app.analytics.SubscriptionInformationScreen
import app.ui.base.BasePresenter
import kotlinx.coroutines.launch
import ru.syneren.youfix.ui.subscription.SubscriptionPlansFragment
import ru.syneren.youfix.ui.topup.subscription.PurchaseSubscriptionFragment
import subscription.SubscriptionMapper

class SubscriptionPlansPresenter(
    deps: BasePresenter.Dependencies,
    private val getSubscriptionTypesUseCase: SubscriptionMapper,
    private val params: SubscriptionPlansFragment.Args,
    val analytics: EventConsumer
) : BasePresenter<SubscriptionPlansState, SubscriptionPlansView, PurchaseNavigator>(deps) {

    /**
     * Each property is backed by store with its default: no error, not loading, empty list.
     */
    val state: SubscriptionPlansState = object : SubscriptionPlansState {

        override var isError: Boolean by store({ it::isError }, false)

        override var isLoading: Boolean by store({ it::isLoading }, false)

        override var subscriptionPlans: List<SubscriptionPlanItem> by store(
            { it::subscriptionPlans },
            listOf<SubscriptionPlanItem>()
        )
    }

    fun fetchSubscriptions() {
        launch {
            try {
                // Clearing the error first means a retry after a failure starts with a clean error
                // flag.
                state.isError = false
                state.isLoading = true

                val testData = getSubscriptionTypesUseCase.load(Unit)

                // Source isDefault becomes the initial selection and isPopular becomes the
                // recommended badge; several defaults would leave several rows selected.
                state.subscriptionPlans = testData.items
                    .map {
                        SubscriptionPlanItem(
                            id = it.id,
                            duration = it.periodTitle,
                            title = it.title,
                            price = it.price,
                            isSelected = it.isDefault,
                            isRecommended = it.isPopular
                        )
                    }
            } catch (e: Throwable) {
                logger.error(e)
                // The previous plan list is left untouched, so a failed refresh keeps showing
                // earlier data alongside the error.
                state.isError = true
            } finally {
                // Runs on success and failure alike, so loading never stays set after a finished
                // attempt.
                state.isLoading = false
            }
        }
    }

    fun selectPlan(planId: Int) {
        analytics.track(ChoiceSubscriptionEvent)
        // With plans 1, 2 and 3 and plan 1 selected, selectPlan(3) yields only plan 3 selected; an
        // unknown id clears every selection. A new list is assigned so the change reaches the
        // state store.
        state.subscriptionPlans = state.subscriptionPlans.map {
            it.copy(isSelected = it.id == planId)
        }
    }

    fun purchaseSelectedPlan() {
        // Takes the first selected plan; if none is selected, nothing is tracked or opened.
        val plan = state.subscriptionPlans.firstOrNull {
            it.isSelected
        }

        if (plan != null) {
            analytics.track(ProceedToPaymentEvent(plan.id))
            // The router may be absent, in which case the event is still tracked but no navigation
            // happens.
            router?.openPurchase(
                PurchaseSubscriptionFragment.Args.Params(
                    subscriptionPurchasingReferrer = params.subscriptionPurchasingReferrer,
                    subscriptionId = plan.id,
                    subscriptionName = plan.title,
                    subscriptionPrice = plan.price,
                    subscriptionDuration = plan.duration
                )
            )
        }
    }

    override fun onPaused() {
        super.onPaused()
        analytics.track(SubscriptionInformationScreen)
        fetchSubscriptions()
    }
}
