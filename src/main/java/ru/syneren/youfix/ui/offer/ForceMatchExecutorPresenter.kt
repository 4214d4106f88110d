/*
 * Drives the executor's force-match confirmation screen as a small state machine. Each UiEvent
 * goes through onAction, which runs reduce and stores the resulting ForceRequestFinishTaskState.
 * Confirm and Retry start the GetOfferFull request and show loading at once. The request's outcome
 * returns to onAction as Success or OnFailure. Close, when the screen opened in retry mode,
 * dismisses the expired-match notification on appScope and then calls retry on the router.
 * Params.isRetryState picks the first step.
 */
package ru.syneren.youfix.ui.offer

import app.analytics.EventConsumer
import app.analytics.OfferEvent
import app.base.AppCoroutineScope
import app.offer.forcematch.ForceMatchOffer
import app.offer.forcematch.GetOfferFull
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import app.offer.category.FinishTaskView
import app.offer.category.FinishTaskView as ForceMatchViewState
import app.base.invoke
import app.offer.category.ForceRequestFinishTaskState
import app.offer.category.ForceRequestFinishTaskState.FinishTaskStep
import app.offer.category.RetryListener
import app.offer.category.UiEvent
import app.ui.base.BasePresenter

/**
 * Handles confirmation or retry for force match request of the executor.
 */
class ForceMatchExecutorPresenter(
    deps: BasePresenter.Dependencies,
    private val params: Params,
    private val requestForceMatch: GetOfferFull,
    private val dismissForceMatchExpiredNotification: ForceMatchOffer,
    private val appScope: AppCoroutineScope,
    private val analytics: EventConsumer
) : BasePresenter<ForceMatchViewState, UiEvent, RetryListener>(deps) {

    /**
     * isRetryState sets the starting step and decides whether Close dismisses the expired
     * notification.
     */
    @Serializable
    data class Params(
        val offerId: Int,
        val respondId: Int,
        val isRetryState: Boolean
    )

    val viewState: ForceMatchViewState = object : ForceMatchViewState {
        override var state: ForceRequestFinishTaskState by store(
            { it::state },
            ForceRequestFinishTaskState(
                isLoadingShowed = false,
                state = if (params.isRetryState) {
                    FinishTaskStep.TryAgainOnTimeoutStep
                } else {
                    FinishTaskStep.ConfirmStep
                }
            )
        )
    }

    fun onAction(action: UiEvent) {
        logger.debug("onAction(action = $action)")
        val state = viewState.state
        val newState = reduce(state, action)
        logger.debug("New state = $newState")
        // Assigning only on change means results such as Close or an unhandled event leave the
        // stored state untouched.
        if (newState != state) {
            viewState.state = newState
        }
    }

    /**
     * Not pure: Confirm and Retry start a request and Close navigates, so each matching event
     * causes those effects every time it arrives.
     */
    private fun reduce(state: ForceRequestFinishTaskState, action: UiEvent): ForceRequestFinishTaskState =
        when (action) {
            UiEvent.Confirm -> {
                analytics.track(OfferEvent.InitForceMatchClickEvent(params.offerId))
                forceRequestFinishTask(state)
            }

            UiEvent.Retry -> forceRequestFinishTask(state)

            UiEvent.Close -> {
                if (params.isRetryState) {
                    appScope.launch {
                        dismissForceMatchExpiredNotification(
                            ForceMatchOffer.Params(
                                params.offerId,
                                params.respondId
                            )
                        )
                    }
                }

                // Close returns the same state, so onAction performs no write afterwards.
                requireRouter().retry()
                state
            }

            is UiEvent.OnFailure -> state.copy(
                isLoadingShowed = false,
                state = FinishTaskStep.RetryOnFailureStep
            )

            // Success hides loading and moves to CancelStep; a failure instead goes to
            // RetryOnFailureStep.
            UiEvent.Success -> state.copy(
                isLoadingShowed = false,
                state = FinishTaskStep.CancelStep
            )

            else -> state
        }

    private fun forceRequestFinishTask(state: ForceRequestFinishTaskState): ForceRequestFinishTaskState {
        // The outcome arrives later through a second onAction call, after the loading state
        // returned below has already been stored.
        launch {
            try {
                requestForceMatch(GetOfferFull.Params(params.offerId))
                onAction(UiEvent.Success)
            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation from being reported as OnFailure.
                throw e
            } catch (e: Throwable) {
                onAction(UiEvent.OnFailure(e))
            }
        }

        // Only the loading flag changes here; the step stays as it was until Success or OnFailure
        // arrives.
        return state.copy(isLoadingShowed = true)
    }
}
