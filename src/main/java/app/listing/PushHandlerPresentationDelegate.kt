package app.listing

import app.domain.UseCase
import app.offer.complete.CompleteOfferPresenter
import app.offer.complete.CompletionContract
import app.offers.OfferInfoSource
import app.respond.GetRespondUseCase
import app.respond.RespondChangeNotifier
import app.toggle.ToggleSettings
import app.main.ScreenView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.enums.UserRole
import java.util.concurrent.CancellationException

class PushHandlerPresentationDelegate(
    val params: PushHandlerParams,
    val getOfferById: UseCase<Int, Offer>,
    val offerChangesSource: OfferInfoSource,
    val getRespondById: UseCase<GetRespondUseCase.OfferRespondParams, Respond>,
    val respondChangesSource: RespondChangeNotifier,
    private val scope: CoroutineScope,
) {
    val toggleSettings: ToggleSettings by lazy {
        object : ToggleSettings {
            override val onItemSelected: (Int) -> Unit = { index ->
                params.requestAction(Action.ItemSelected(index))
            }

            // the value is cached locally and mirrored into the stored settings
            override var isEnabled: Boolean = params.settings.isEnabled
                set(value) {
                    // The local field is written first, so the getter returns the new value even
                    // if writing the stored settings fails.
                    field = value
                    params.settings.isEnabled = value
                }
        }
    }

    /**
     * Refreshes the offer and its respond in two independent coroutines, so a failure in one does
     * not stop the other.
     */
    fun handleExecutorAddRespondPushReceived(offerId: Int, respondId: Int?) {
        fun updateOffer() = scope.launch {
            // Load errors are only logged; the cached offer stays as it was.
            try {
                val offer = getOfferById.load(offerId)
                offerChangesSource.saveOffer(offerId, offer)
            } catch (e: CancellationException) {
                // cancellation has to propagate to the coroutine
                throw e
            } catch (e: Throwable) {
                params.logger.error(e)
            }
        }

        fun updateRespond() = scope.launch {
            // With a null respondId only the offer is refreshed.
            respondId?.let { id ->
                try {
                    respondChangesSource.publish(
                        RespondChangeNotifier.RespondInfo(
                            id,
                            getRespondById.load(GetRespondUseCase.OfferRespondParams(offerId, id)),
                        )
                    )
                } catch (e: CancellationException) {
                    // Rethrown so scope cancellation still stops the coroutine instead of being
                    // logged as an error.
                    throw e
                } catch (e: Throwable) {
                    params.logger.error(e)
                }
            }
        }

        updateOffer()
        updateRespond()
    }

    fun showCompleteOfferSummary(
        screenView: ScreenView,
        role: UserRole,
        offer: Offer,
    ) {
        // Runs in the delegate's scope, so cancelling the scope stops a summary that has not
        // started yet.
        scope.launch {
            showCompleteOfferSummaryNow(role, offer, screenView)
        }
    }

    private fun showCompleteOfferSummaryNow(
        role: UserRole,
        offer: Offer,
        screenView: ScreenView,
    ) {
        // Declared before assignment so the callbacks below can reach the presenter they are
        // passed to; they run only after construction, so the null case is not hit in practice.
        var completeOfferPresenter: CompleteOfferPresenter? = null
        completeOfferPresenter = CompleteOfferPresenter(
            role,
            offer,
            {
                params.requestAction(
                    Action.ShowClientActionConfirmationDialog(
                        invoke = {
                            completeOfferPresenter?.completeOfferImmediately()
                        }
                    )
                )
            },
            { info, onConfirm ->
                params.requestAction(
                    Action.ShowPaymentDialog(
                        info,
                        { completeOfferPresenter?.onDialogDismissed() },
                        onConfirm,
                    )
                )
            },
            screenView::toReview,
        )
    }

    sealed class Action {
        class ShowClientActionConfirmationDialog(val invoke: () -> Unit) : Action()

        class ItemSelected(val index: Int) : Action()

        class ShowPaymentDialog(
            val info: CompletionContract.DialogInfo,
            val onDismiss: () -> Unit,
            val onConfirm: () -> Unit,
        ) : Action()
    }
}
