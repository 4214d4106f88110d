/*
 * Runs a small state machine for a notification screen. Each action goes through onAction, which
 * asks reduce for the next state and writes it to stateStore only when it differs. Loading an
 * offer runs in a coroutine and reports back by dispatching more actions, so onAction is entered
 * again later.
 */
package ru.syneren.youfix.ui.user

import app.ui.base.BasePresenter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import app.domain.offer.OfferDetailsLoader
import ui.user.FeedbackEvent
import ui.user.FeedbackStore
import ui.user.OfferLoadEvent
import ui.user.FeedbackState as NoMatchesNotificationState
import ui.user.OfferSelectionListener as Listener

class NoMatchesNotificationPresenter(
    deps: BasePresenter.Dependencies,
    private val params: Params,
    private val getOfferById: OfferDetailsLoader
) : BasePresenter<FeedbackStore, FeedbackEvent, Listener>(deps) {
    @Serializable
    data class Params(val offerTitle: String, val offerId: Int, val respondsCount: Int)

    /**
     * The state starts as AwaitUserConfirmation, built from the screen Params, and every later
     * change comes from onAction.
     */
    val stateStore: FeedbackStore = object : FeedbackStore {
        override var state: NoMatchesNotificationState by store(
            { store: FeedbackStore -> store::state },
            NoMatchesNotificationState.AwaitUserConfirmation(params.offerTitle, params.respondsCount)
        )
    }

    private fun reduce(state: NoMatchesNotificationState, action: OfferLoadEvent) =
        when (action) {
            // The state becomes Finished at once, before the load completes. The launched
            // coroutine later dispatches either OnOfferLoaded or OnOfferLoadingFailed.
            OfferLoadEvent.Loading -> launch {
                try {
                    onAction(OfferLoadEvent.OnOfferLoaded(getOfferById.load(params.offerId)))
                } catch (ex: CancellationException) {
                    throw ex
                } catch (ex: Throwable) {
                    onAction(OfferLoadEvent.OnOfferLoadingFailed(ex))
                }
            }.let {
                NoMatchesNotificationState.Finished
            }

            is OfferLoadEvent.OnOfferLoadingFailed -> NoMatchesNotificationState.Editing

            is OfferLoadEvent.OnOfferLoaded -> action.offer.also(requireRouter()::onOfferSelected).let {
                state
            }
        }

    fun onAction(action: OfferLoadEvent) {
        logger.debug("onAction(action = $action)")
        val state = stateStore.state
        val newState = reduce(state, action)
        logger.debug("New state = $newState")
        if (newState != state) {
            stateStore.state = newState
        }
    }
}
