/*
 * Drives a screen that releases one force-match respond of an offer and reports the outcome. Every
 * event goes through dispatch as an OfferLoadResult; reduce turns it into a new
 * RejectForceMatchState and may start a coroutine that later dispatches OnSuccess or OnFailure.
 * The isLoadingShowed flag in the shared state blocks a second request while one runs. On success
 * the presenter hands the offer on and closes the screen through the router.
 */
package ru.syneren.youfix.ui.offer.forcematch

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.ui.base.BasePresenter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import app.review.OfferListener
import app.review.OfferLoadResult
import app.review.OfferLoadResult.OnFailure
import app.review.OfferLoadResult.Hidden
import app.review.OfferLoadResult.Initial
import app.review.OfferLoadResult.Loading
import app.review.OfferLoadResult.OnSuccess
import app.review.OnCompleteListener
import app.review.RejectForceMatchState
import app.review.RejectStateHolder
import app.offer.forcematch.AcceptForceMatchFewResponds

class RejectForceMatchPresenter(
    deps: BasePresenter.Dependencies,
    private val params: Params,
    private val releaseFewForceMatchResponds: AcceptForceMatchFewResponds,
    private val analytics: EventConsumer
) : BasePresenter<RejectStateHolder, OfferListener, OnCompleteListener>(deps) {

    val stateHolder: RejectStateHolder = object : RejectStateHolder {
        // The starting state shows no loading and the Confirm step.
        override var state: RejectForceMatchState by store(
            { it::state },
            RejectForceMatchState(
                isLoadingShowed = false,
                state = RejectForceMatchState.ConfirmationState.Confirm
            )
        )
    }

    private fun reduce(
        state: RejectForceMatchState,
        action: OfferLoadResult
    ): RejectForceMatchState {
        return when (action) {
            Hidden, Initial -> {
                // Releases the respond unless a request is already running
                if (!state.isLoadingShowed) {
                    // The request runs asynchronously, so reduce returns the loading state at once
                    // and the result arrives later as another dispatch.
                    launch {
                        try {
                            val offer =
                                releaseFewForceMatchResponds.invoke(
                                    params = AcceptForceMatchFewResponds.Params(
                                        offerId = params.offerId,
                                        respondIds = listOf(params.respondId)
                                    )
                                )
                            dispatch(OnSuccess(offer))
                        } catch (ex: CancellationException) {
                            throw ex
                        } catch (ex: Throwable) {
                            dispatch(OnFailure(ex))
                        }
                    }
                    // Setting the flag here means a repeated Hidden or Initial during the request
                    // hits the else branch and starts no duplicate release.
                    state.copy(isLoadingShowed = true)
                } else state
            }
            // Loading changes no state; it only closes the screen.
            Loading -> {
                requireRouter().onComplete()
                state
            }
            is OnSuccess -> {
                getRespondState().onOffer(action.offer)
                requireRouter().onComplete()
                state.copy(isLoadingShowed = false)
            }
            is OnFailure -> state.copy(
                isLoadingShowed = false,
                state = RejectForceMatchState.ConfirmationState.RetryOnFailure
            )
        }
    }

    fun dispatch(action: OfferLoadResult) {
        logger.debug("onAction(action = $action)")
        val state = stateHolder.state
        val newState = reduce(state, action)
        logger.debug("New state = $newState")
        // The state is a data class, so equal values skip the write, as when a repeated Initial
        // arrives while loading.
        if (newState != state) {
            stateHolder.state = newState
        }
    }

    override fun onStart() {
        super.onStart()
        analytics.track(ScreenName.REJECT_FORCE_MATCH_SCREEN)
    }

    @Serializable
    data class Params(
        val offerId: Int,
        val respondId: Int
    )
}
