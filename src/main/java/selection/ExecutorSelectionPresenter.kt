/*
 * Builds the executor-card list for a selection screen from the responds in params, and turns user
 * actions into router calls or use-case calls. The starting list is filtered by source mode,
 * ordered with PendingFirstComparator and mapped to ExecutorCardItem values held in the stored
 * viewState. selectExecutor looks up a respond and hands it to the router in the form the source
 * mode expects. onReportConfirmed runs in a coroutine: it tracks analytics, then runs one of two
 * use cases while isLoading is true, and always asks the router to refresh the offer afterwards.
 */
package selection

import app.analytics.DidTaskMyselfEvent
import app.analytics.EventConsumer
import app.domain.offer.OfferStatusSender
import app.offer.forcematch.AcceptForceMatchFewResponds
import app.offer.fullName
import app.ui.base.BasePresenter
import kotlinx.coroutines.launch
import review.ExecutorCardItem
import ru.syneren.youfix.api.model.RespondAcceptJobRequest
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.ui.review.updated.selection.ExecutorSelectionFragment

class ExecutorSelectionPresenter internal constructor(
    deps: BasePresenter.Dependencies,
    private val params: ExecutorSelectionFragment.Params,
    private val finishOfferWithoutRateUseCase: OfferStatusSender,
    private val releaseFewForceMatchResponds: AcceptForceMatchFewResponds,
    private val analytics: EventConsumer,
) : BasePresenter<
    ExecutorsState, ReportDialogView, ExecutorSelectionView>(deps) {

    val viewState = object : ExecutorsState {
        // In RATE_REQUESTS mode, only responds whose request is REJECTED are dropped; responds
        // with no request pass the filter, since a null status is not REJECTED. The sort is
        // stable, so cards in the same group keep their input order.
        override var executors: List<ExecutorCardItem> by store({ it::executors }, (if (params.executorSource == ExecutorSelectionFragment.Params.ExecutorSource.RATE_REQUESTS)
            params.responds.filter { it.acceptJobRequest?.status != RespondAcceptJobRequest.Status.REJECTED } else
            params.responds.toList())
            .sortedWith(PendingFirstComparator())
            .map { respond ->
                val executor = respond.contractor
                // A null request makes isReviewRequested false, and so does a REJECTED one.
                val rateRequest = respond.acceptJobRequest
                ExecutorCardItem(
                    id = executor.id,
                    name = executor.fullName,
                    avatarUrl = executor.photoUrl ?: "",
                    rating = executor.ratingContractor,
                    respondCount = executor.contractorOffersCount,
                    isDocumentsValidated = executor.status == UserStatus.VERIFIED,
                    isReviewRequested = rateRequest != null && rateRequest.status != RespondAcceptJobRequest.Status.REJECTED
                )
            })

        // Starts false and is true only while a use case in onReportConfirmed is running.
        override var isLoading: Boolean by store({ it::isLoading }, false)
    }

    /**
     * The id is the contractor id, not the respond id; an unknown id returns without a router
     * call, and if two responds share a contractor, the first one wins.
     */
    fun selectExecutor(id: Int, isChecked: Boolean) {
        val respond = params.responds.find { it.contractor.id == id } ?: return
        when (params.executorSource) {
            ExecutorSelectionFragment.Params.ExecutorSource.RESPONDS ->
                requireRouter().markExecutorSelected(params.offer, respond.contractor, isChecked)
            ExecutorSelectionFragment.Params.ExecutorSource.RATE_REQUESTS ->
                requireRouter().markRespondSelected(params.offer, respond, isChecked)
        }
    }

    /**
     * If getRespondState() returns null, nothing happens.
     */
    fun dismissReport() {
        getRespondState()?.dismiss()
    }

    fun onReportConfirmed() {
        launch {
            // Tracked before the use case runs, so it is sent whether or not the call succeeds.
            analytics.track(DidTaskMyselfEvent)
            when (params.executorSource) {
                ExecutorSelectionFragment.Params.ExecutorSource.RATE_REQUESTS -> {
                    try {
                        viewState.isLoading = true
                        // Sends the ids of every respond in params, including rejected ones that
                        // the RATE_REQUESTS filter left out of the card list.
                        releaseFewForceMatchResponds(
                            AcceptForceMatchFewResponds.Params(
                                offerId = params.offer.offerId,
                                respondIds = params.responds.map { it.id }
                            )
                        )
                    } finally {
                        // Because this runs in finally, the loading flag is cleared and the offer
                        // is refreshed even if the use case throws; the exception still propagates
                        // afterwards.
                        viewState.isLoading = false
                        requireRouter().refreshOffer(params.offer.offerId)
                    }
                }
                ExecutorSelectionFragment.Params.ExecutorSource.RESPONDS -> {
                    try {
                        viewState.isLoading = true
                        finishOfferWithoutRateUseCase(
                            OfferStatusSender.OfferIdParams(
                                offerId = params.offer.offerId
                            )
                        )
                    } finally {
                        viewState.isLoading = false
                        requireRouter().refreshOffer(params.offer.offerId)
                    }
                }
            }
        }
    }

    /**
     * The key is "not pending", true for a null or REJECTED status; compareValues puts false
     * before true, so a respond with any other status sorts ahead of one with none.
     */
    private class PendingFirstComparator : Comparator<Respond> {
        override fun compare(o1: Respond, o2: Respond): Int =
            compareValues(
                o1.acceptJobRequest?.status == null || o1.acceptJobRequest?.status == RespondAcceptJobRequest.Status.REJECTED,
                o2.acceptJobRequest?.status == null || o2.acceptJobRequest?.status == RespondAcceptJobRequest.Status.REJECTED
            )
    }
}
