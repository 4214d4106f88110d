/*
 * Holds the review of one force-match request in a stored ReviewStateHolder and changes it only
 * through onAction. onAction passes each event through reduce and writes the result only when it
 * differs. A rating enables accepting, and accepting runs AcceptForceMatch in a coroutine with
 * loading shown until it succeeds or an OnAcceptFailed event clears it. Rejecting goes through the
 * router's reject sheet, and OnRejectSuccess then picks the next screen.
 */
package ru.syneren.youfix.ui.offer.forcematch

import app.offer.forcematch.AcceptForceMatch
import app.offer.fullName
import app.review.ForceMatchView
import app.review.RejectEvent
import app.review.ReviewForceMatchRequestState
import app.review.ReviewStateHolder
import app.ui.base.BasePresenter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import review.ReviewForceMatchRequestViewMethods
import ru.syneren.youfix.entity.model.Respond

/**
 * The client reviews one contractor's force-match request: rates the contractor and comments, then
 * accepts (the contractor becomes the executor) or rejects it through the reject sheet.
 */
class ReviewForceMatchRequestPresenter(
    deps: BasePresenter.Dependencies,
    private val params: Params,
    private val acceptForceMatch: AcceptForceMatch
) : BasePresenter<ReviewStateHolder, ReviewForceMatchRequestViewMethods, ForceMatchView>(deps) {

    /**
     * The first state shows the offer title, description, contractor avatar and full name from
     * Params, with no rating or comment and accept disabled.
     */
    val viewState = object : ReviewStateHolder {
        override var state: ReviewForceMatchRequestState by store(
            { holder: ReviewStateHolder -> holder::state },
            ReviewForceMatchRequestState(
                isLoadingShowed = false,
                forceMatchInfo = ReviewForceMatchRequestState.ForceMatchInfo(
                    title = params.offerTitle,
                    description = params.desc,
                    executorAvatarUrl = params.respond.contractor.photoUrl,
                    executorName = params.respond.contractor.fullName
                ),
                isAcceptBtnEnabled = false,
                rating = null,
                comment = null
            )
        )
    }

    fun onAction(action: RejectEvent) {
        val state = viewState.state
        val newState = reduce(state, action)
        // The state is compared by value, so events that return it unchanged, such as
        // OnRejectClick, write nothing.
        if (newState != state) viewState.state = newState
    }

    private fun reduce(state: ReviewForceMatchRequestState, action: RejectEvent): ReviewForceMatchRequestState =
        when (action) {
            is RejectEvent.OnCommentChanged -> state.copy(comment = action.comment)
            // Accepting needs a rating of at least one star.
            is RejectEvent.OnRatingChanged -> state.copy(
                rating = action.rateIndex,
                isAcceptBtnEnabled = action.rateIndex > 0
            )
            RejectEvent.OnRejectClick -> {
                // The reject sheet gets the offer id and respond id, and the state stays as it is.
                requireRouter().showRejectRequest(RejectForceMatchPresenter.Params(params.offerId, params.respond.id))
                state
            }
            RejectEvent.OnAcceptClick, RejectEvent.OnConfirmClick -> {
                // Taps are ignored while a request runs or before a rating exists; for example,
                // rating 0 leaves accept disabled, so the tap returns the same state.
                if (state.isLoadingShowed || !state.isAcceptBtnEnabled) state else {
                    // The coroutine is launched first, and reduce then returns the loading state;
                    // writes from the coroutine read viewState.state again rather than this
                    // snapshot.
                    launch {
                        try {
                            val offer = acceptForceMatch.load(
                                AcceptForceMatch.Params(params.offerId, params.respond.id, state.comment?.takeIf { it.isNotBlank() })
                            )
                            // Copies the current state, so changes made while the request ran are
                            // kept and only loading is turned off.
                            viewState.state = viewState.state.copy(isLoadingShowed = false)
                            // The offer has its executor now: the client's current tasks open with its card.
                            requireRouter().showMessageRes(offer.offerId)
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so that a cancelled coroutine is not
                            // reported as a failed accept.
                            throw e
                        } catch (e: Throwable) {
                            // The failure goes back through onAction, so reduce reports the error
                            // and clears loading.
                            onAction(RejectEvent.OnAcceptFailed(e))
                        }
                    }
                    state.copy(isLoadingShowed = true)
                }
            }
            is RejectEvent.OnAcceptFailed -> {
                handleError(action.error)
                state.copy(isLoadingShowed = false)
            }
            // After a reject the offer goes back to its responds when this was the only request,
            // else the requests list shows again.
            is RejectEvent.OnRejectSuccess -> {
                // If this was the only request the offer is shown; otherwise the screen closes
                // back to the requests.
                if (params.isOnlyOneRespond) requireRouter().showOffer(action.offer) else requireRouter().close()
                state
            }
        }

    @Serializable
    data class Params(
        val offerId: Int,
        val offerTitle: String,
        val desc: String,
        val respond: Respond,
        val isOnlyOneRespond: Boolean
    )
}
