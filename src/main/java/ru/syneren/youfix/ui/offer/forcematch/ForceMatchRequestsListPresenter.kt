/*
 * Presenter for the screen that lists the responds to one offer. Every event goes through
 * dispatch, which runs the pure-looking reduce and stores the result in viewState. FetchData is
 * the one event that also starts work: it loads the requests in a coroutine and feeds the outcome
 * back as OnFetchSuccess or OnFetchFailure. onCreate starts the first load and subscribes to
 * outside respond changes, which come in as OnRespondDeleted.
 */
package ru.syneren.youfix.ui.offer.forcematch

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.offer.forcematch.GetForceMatchRequests
import app.offer.fullName
import app.order.model.ListState
import app.respond.RespondChangeNotifier
import app.review.CommentCallback
import app.review.ExecutorRespondCardItem
import app.review.ForceMatchRequestsListState
import app.review.ForceMatchStateHolder
import app.review.RequestsEvent
import app.review.ReviewNavigator
import app.ui.base.BasePresenter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import ru.syneren.youfix.api.model.RespondAcceptJobRequest
import ru.syneren.youfix.entity.enums.UserStatus

class ForceMatchRequestsListPresenter(
    deps: BasePresenter.Dependencies,
    private val params: Params,
    private val analytics: EventConsumer,
    private val getOfferForceMatchRequests: GetForceMatchRequests,
    private val respondChangesSource: RespondChangeNotifier
) : BasePresenter<ForceMatchStateHolder, CommentCallback, ReviewNavigator>(deps) {

    /**
     * Starts with no offer info, an empty item list and LOADING, so the first render shows a
     * spinner before any fetch result.
     */
    val viewState = object : ForceMatchStateHolder {
        override var state: ForceMatchRequestsListState by store(
            { holder: ForceMatchStateHolder -> holder::state },
            ForceMatchRequestsListState(
                null,
                listOf(),
                ListState.LOADING
            )
        )
    }

    private fun reduce(state: ForceMatchRequestsListState, action: RequestsEvent): ForceMatchRequestsListState {
        return when(action) {
            is RequestsEvent.FetchData -> {
                // The coroutine runs in the presenter's own scope. Its result comes back through
                // dispatch rather than being returned here.
                launch {
                    try {
                        val requests = getOfferForceMatchRequests.load(GetForceMatchRequests.Params(params.offerId))
                        dispatch(RequestsEvent.OnFetchSuccess(requests))

                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling the scope stops the coroutine instead of
                        // being shown as an ERROR state.
                        throw e
                    } catch (e: Throwable) {
                        dispatch(RequestsEvent.OnFetchFailure(e))
                    }
                }
                // Returned at once, before the load finishes. A pull-to-refresh gives REFRESHING
                // and the first load gives LOADING.
                state.copy(
                    listState = if (action.isRefreshing) ListState.REFRESHING else ListState.LOADING
                )
            }
            is RequestsEvent.OnFetchFailure -> state.copy(
                listState = ListState.ERROR
            )
            is RequestsEvent.OnFetchSuccess -> {

                // The raw responds are kept in offerInfo so later clicks can look up a respond by
                // id.
                val responds = action.requests.responds
                // The last flag is true only when an accept-job request exists and its status is
                // not REJECTED. A missing request gives null == true, which is false.
                val items = responds.map {
                    ExecutorRespondCardItem(
                        it.id,
                        it.contractor.fullName,
                        it.contractor.photoUrl.orEmpty(),
                        it.contractor.ratingContractor, it.contractor.contractorOffersCount,
                        it.contractor.status == UserStatus.VERIFIED,
                        it.acceptJobRequest?.let { request ->
                            request.status != RespondAcceptJobRequest.Status.REJECTED
                        } == true
                    )
                }.sortedWith(compareBy { it.isReviewRequested })

                // Zero responds gives EMPTY; one or more gives NOT_EMPTY.
                state.copy(
                    offerInfo = ForceMatchRequestsListState.OfferInfo(
                        action.requests.description,
                        responds
                    ),
                    items = items,
                    listState = if (responds.isEmpty()) ListState.EMPTY else ListState.NOT_EMPTY
                )
            }
            is RequestsEvent.OnRespondDeleted -> {
                // Both offerInfo.responds and items drop every entry with that id. If offerInfo is
                // null, it stays null and only items is filtered.
                state.copy(
                    offerInfo = state.offerInfo?.copy(
                        responds = state.offerInfo.responds.filter { it.id != action.respondId }
                    ),
                    items = state.items.filter { it.id != action.respondId }
                )
            }
            is RequestsEvent.OnCallClick -> {
                // An unknown id does nothing. A known respond with a null executorPhone makes
                // requireNotNull throw IllegalArgumentException.
                state.offerInfo?.responds
                    ?.find { it.id == action.respondId }
                    ?.run {
                        getRespondState().onCommentChanged(
                            requireNotNull(
                                executorPhone
                            )
                        )
                    }
                return state
            }
            is RequestsEvent.OnRateClick -> {
                // isOnlyOneRespond uses the current list, so it counts responds removed by earlier
                // deletions correctly. A null offerTitle is passed as an empty string.
                state.offerInfo
                    ?.let { offerInfo ->
                        state.offerInfo.responds
                            .find { it.id == action.respondId }
                            ?.let { respond ->
                                requireRouter().openReview(ReviewForceMatchRequestPresenter.Params(
                                    params.offerId,
                                    params.offerTitle.orEmpty(),
                                    desc = offerInfo.description,
                                    respond = respond,
                                    isOnlyOneRespond = offerInfo.responds.size == 1
                                ))
                            }
                    }

                return state
            }
            is RequestsEvent.OnItemClick ->
                return state
        }
    }

    fun dispatch(action: RequestsEvent) {
        logger.debug("onAction(action = $action)")
        // The state is read before reducing, and the new one is written back only when it differs,
        // so events like clicks that return the same state cause no update.
        val state = viewState.state


        val newState = reduce(state, action)
        logger.debug("New state = $newState")
        if (newState != state) viewState.state = newState
    }

    fun refresh() {
        dispatch(RequestsEvent.FetchData(true))
    }

    /**
     * The first fetch is not a refresh, so the list starts in LOADING.
     */
    override fun onCreate() {
        dispatch(RequestsEvent.FetchData(false))
        analytics.track(ScreenName.RESOLVERS_LIST_SCREEN)
        // Drop responds that were removed elsewhere from the list
        respondChangesSource.getChanges()
            .onEach {
                // Changes whose respond is null are ignored.
                it.respond?.run {
                    dispatch(RequestsEvent.OnRespondDeleted(this.id))
                }
            }
            .launchIn(this)
    }

    @Serializable
    class Params(
        val offerId: Int,
        val offerTitle: String? = null,
    )
}
