/*
 * Handles completing an offer in two ways: one presenter is bound to a single offer, and a
 * deferred presenter receives its offer later through startOfferCompletion. Both use shared
 * private functions. offerCompletionType maps status and role to a CompletionType. The gating
 * completeOffer runs the work only for COMPLETION, or dismisses the view for a client. The worker
 * completeOffer calls the use case, records analytics and requests a review. Both presenters
 * forward offer selection and text input to a lazily built not-completed presenter. The deferred
 * one needs startOfferCompletion before either completion method is called.
 */
package app.offer.complete

import app.analytics.AnalyticsFlow
import app.analytics.EventConsumer
import app.analytics.OfferEvent
import app.domain.offer.CompleteAndCacheOfferUseCase
import app.domain.offer.CompleteOfferRequest
import app.offer.category.OfferActions2
import app.order.model.TaskStatus
import app.util.exhaustive

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.offer.card.RateScenario
import ru.syneren.youfix.ui.review.MakeReviewParams

/**
 * Works on the offer given at construction, and every completion it runs is tracked with
 * isDeferred false, so analytics report the offer card as the source.
 */
class CompleteOfferPresenter(
    private val analytics: EventConsumer,
    private val completeOffer: CompleteAndCacheOfferUseCase,
    private val coroutineScope: CoroutineScope,
    private val userRole: UserRole,
    private val view: CompletionContract,
    private val offer: Offer,
    private val getTaskIsNotCompletedPresenter: () -> OfferActions2
): OfferActions2, CompleteOfferContract {

    /**
     * Built from the supplied factory only on first use, that is the first onOfferSelected or
     * onTextChanged call; if neither is ever called, the factory is never invoked.
     */
    private val taskNotCompletedPresenter: OfferActions2 by lazy { getTaskIsNotCompletedPresenter() }

    /**
     * Keeps the dependencies shared between screens, so callers pass only the per-screen scope,
     * role, offer, view and not-completed presenter factory.
     */
    class CompleteOfferPresenterFactory(
        private val analytics: EventConsumer,
        private val completeOffer: CompleteAndCacheOfferUseCase
    ) {

        fun create(
            coroutineScope: CoroutineScope,
            userRole: UserRole,
            offer: Offer,
            view: CompletionContract,
            taskNotCompletedPresenterFactory: () -> OfferActions2,
        ) = CompleteOfferPresenter(
            analytics = analytics,
            completeOffer = completeOffer,
            coroutineScope = coroutineScope,
            userRole = userRole,
            view = view,
            offer = offer,
            getTaskIsNotCompletedPresenter = taskNotCompletedPresenterFactory
        )
    }

    /**
     * Passes through the status gate: the launch happens only for a RUNNING offer, a client on a
     * FINISHING offer gets the view dismissed, and any other case does nothing.
     */
    override fun completeOffer() {
        completeOffer(
            offer = offer,
            role = userRole,
            view = view,
            action = {
                completeOffer(
                    coroutineScope = coroutineScope,
                    completeOffer = completeOffer,
                    role = userRole,
                    offer = offer,
                    view = view,
                    analytics = analytics,
                    isDeferred = false
                )
            }
        )
    }

    /**
     * Bypasses the status gate and launches completion whatever the offer status, though still
     * only while the view is not finishing.
     */
    override fun completeOfferImmediately() {
        completeOffer(
            coroutineScope = coroutineScope,
            completeOffer = completeOffer,
            role = userRole,
            offer = offer,
            view = view,
            analytics = analytics,
            isDeferred = false
        )
    }

    override fun onOfferSelected(offer: Offer) {
        taskNotCompletedPresenter.onOfferSelected(offer)
    }

    override fun onTextChanged(text: String) {
        taskNotCompletedPresenter.onTextChanged(text)
    }

    /**
     * Shows the completion sheet for the bound offer, with the type derived from its current
     * status and the role; the sheet's callback forwards the same offer to the not-completed
     * presenter.
     */
    fun openReview() {
        view.onCompletionStateChanged(
            createCompletionParams(
                offer = offer,
                userRole = userRole,
                completionType = offerCompletionType(offerStatus = offer.status, userRole = userRole)
            ),
            { onOfferSelected(offer) }
        )
    }
}

/**
 * Created without an offer and serves offers chosen later through startOfferCompletion; its
 * completions are tracked with isDeferred true, so analytics report the offers list as the source.
 */
class DeferredCompleteOfferPresenter(
    private val analytics: EventConsumer,
    private val completeOffer: CompleteAndCacheOfferUseCase,
    private val coroutineScope: CoroutineScope,
    private val userRole: UserRole,
    private val view: CompletionContract,
    private val getTaskIsNotCompletedPresenter: () -> OfferActions2
) : CompleteOfferWithReviewContract, OfferActions2 {

    /**
     * Set only by startOfferCompletion while the view is not finishing, and kept until the next
     * such call, so completion acts on the offer started most recently.
     */
    private var offerForCompletion: Offer? = null

    private val taskNotCompletedPresenter: OfferActions2 by lazy { getTaskIsNotCompletedPresenter() }

    class Factory(
        private val analytics: EventConsumer,
        private val completeOffer: CompleteAndCacheOfferUseCase
    ) : CompleteOfferWithReviewContract.Factory {

        override fun create(
            coroutineScope: CoroutineScope,
            userRole: UserRole,
            view: CompletionContract,
            taskNotCompletedPresenterFactory: () -> OfferActions2
        ) = DeferredCompleteOfferPresenter(
            analytics = analytics,
            completeOffer = completeOffer,
            coroutineScope = coroutineScope,
            userRole = userRole,
            view = view,
            getTaskIsNotCompletedPresenter = taskNotCompletedPresenterFactory
        )
    }

    /**
     * Throws IllegalArgumentException when no offer has been started, which makes
     * startOfferCompletion a precondition of both completion methods; it is read afresh on every
     * access, including inside the action lambda.
     */
    private val validOfferForCompletion get() =
        requireNotNull(
            value = this@DeferredCompleteOfferPresenter.offerForCompletion,
            lazyMessage = { "Offer for completion is not specified!" }
        )

    override fun completeOffer() {
        completeOffer(
            offer = validOfferForCompletion,
            role = userRole,
            view = view,
            action = {
                completeOffer(
                    coroutineScope = coroutineScope,
                    completeOffer = completeOffer,
                    role = userRole,
                    offer = validOfferForCompletion,
                    view = view,
                    analytics = analytics,
                    isDeferred = true
                )
            }
        )
    }

    override fun completeOfferImmediately() {
        completeOffer(
            coroutineScope = coroutineScope,
            completeOffer = completeOffer,
            role = userRole,
            offer = validOfferForCompletion,
            isDeferred = true,
            view = view,
            analytics = analytics
        )
    }

    /**
     * The offer is stored only while the view is alive; if the view is finishing, nothing is
     * stored or shown, and any earlier offer stays the completion target.
     */
    override fun startOfferCompletion(offer: Offer) {
        view.takeIf { !it.isFinishing }?.let {
            offerForCompletion = offer

            it.onCompletionStateChanged(
                createCompletionParams(
                    offer = offer,
                    userRole = userRole,
                    completionType = offerCompletionType(offerStatus = offer.status, userRole = userRole)
                ),
                {
                    onOfferSelected(offer)
                }
            )
        }
    }

    override fun onOfferSelected(offer: Offer) {
        taskNotCompletedPresenter.onOfferSelected(offer)
    }

    override fun onTextChanged(text: String) {
        taskNotCompletedPresenter.onTextChanged(text)
    }
}

/**
 * Runs only while the view is not finishing: it turns loading on, then asks the use case in the
 * given scope to complete the offer for this role. Analytics and the review request run only after
 * load returns, so a throwing load skips both, while the finally block still turns loading off.
 */
private fun completeOffer(
    coroutineScope: CoroutineScope,
    completeOffer: CompleteAndCacheOfferUseCase,
    role: UserRole,
    offer: Offer,
    view: CompletionContract,
    analytics: EventConsumer,
    isDeferred: Boolean
) {
    view.takeIf { !it.isFinishing }?.let { view ->
        view.setLoading(loading = true)
        coroutineScope.launch {
            try {
                // Here the parameter completeOffer is the use case, which shadows the function
                // name.
                completeOffer.load(CompleteOfferRequest.Params(offer.offerId, role))

                analytics.track(
                    event = OfferEvent.TaskExecutionEvent(
                        offerId = offer.offerId,
                        userRole = role,
                        actionSource = if (isDeferred) OfferEvent.OfferSource.OffersList else OfferEvent.OfferSource.OfferCard
                    )
                )

                // A review is requested only when the offer has a respond; the client reviews the
                // respond's contractor and the contractor reviews the offer owner.
                offer.respond?.let { respond ->
                    view.onReviewRequested(
                        MakeReviewParams(
                            offer = offer,
                            respond = respond,
                            personToReview = when (role) {
                                UserRole.CLIENT -> respond.contractor
                                UserRole.CONTRACTOR -> offer.owner
                            },
                            role = role,
                            scenario = RateScenario.NonOfferScenario,
                            reason = MakeReviewParams.Reason.Other(
                                MakeReviewParams.Reason.Flow.POSITIVE
                            ),
                            flow = AnalyticsFlow.TASK_COMPLETION
                        )
                    )
                }
            } finally {
                view.setLoading(loading = false)
            }
        }
    }
}

/**
 * Builds the state for the completion sheet; both roles receive the same price, cash payment and
 * title and differ only in the state subtype.
 */
private fun createCompletionParams(
    offer: Offer,
    userRole: UserRole,
    completionType: CompletionType
): CompletionContract.CompletionState {
    // A zero or negative expected cash payment becomes null, so 0.0 gives null while 150.0 stays
    // 150.0, and only a positive amount reaches the state.
    val expectedSinglePayment = offer.expectedCachePayment
        ?.takeIf { it > 0.0 }

    return offer.actualPrice.let { actualPrice ->
        when (userRole) {
            UserRole.CLIENT -> CompletionContract.CompletionState.ClientCompletion(
                type = completionType,
                taskPrice = actualPrice,
                cashPayment = expectedSinglePayment,
                taskName = offer.title
            )
            UserRole.CONTRACTOR -> CompletionContract.CompletionState.ContractorCompletion(
                type = completionType,
                taskPrice = actualPrice,
                cashPayment = expectedSinglePayment,
                taskName = offer.title
            )
        }
    }
}

/**
 * Only RUNNING leads to actual completion; for example, a contractor on a FINISHING offer gets
 * CONFIRM_COMPLETION_NOTIFICATION, the same as COMPLETED and every other status.
 */
private fun offerCompletionType(
    offerStatus: TaskStatus,
    userRole: UserRole,
) = when (offerStatus) {
    TaskStatus.RUNNING -> CompletionType.COMPLETION
    TaskStatus.FINISHING -> when(userRole) {
        UserRole.CLIENT -> CompletionType.CONFIRM_CONTRACTOR_COMPLETION
        UserRole.CONTRACTOR -> CompletionType.CONFIRM_COMPLETION_NOTIFICATION
    }
    TaskStatus.COMPLETED -> CompletionType.CONFIRM_COMPLETION_NOTIFICATION
    else -> CompletionType.CONFIRM_COMPLETION_NOTIFICATION
}

/**
 * Status gate used by both presenters' completeOffer: action runs only for COMPLETION,
 * CONFIRM_CONTRACTOR_COMPLETION invokes the view's onDismiss, and CONFIRM_COMPLETION_NOTIFICATION
 * changes nothing.
 */
private fun completeOffer(
    offer: Offer,
    role: UserRole,
    view: CompletionContract,
    action: () -> Unit
) {
    val completionType = offerCompletionType(
        offerStatus = offer.status,
        userRole = role
    )

    when (completionType) {
        CompletionType.COMPLETION -> action()
        CompletionType.CONFIRM_CONTRACTOR_COMPLETION -> view.onDismiss.invoke()
        CompletionType.CONFIRM_COMPLETION_NOTIFICATION -> Unit
    }.exhaustive()
}
