package review

import app.base.invoke
import app.domain.offer.OfferStatusSender
import app.offer.fullName
import app.respond.FetchRespondsUseCase
import app.ui.base.BasePresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.syneren.youfix.api.model.RespondAcceptJobRequest
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.enums.ViewListState
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.ui.review.MakeReviewParams

@Suppress("UseWithIndex")
internal class SelectExecutorToReviewPresenter(
    deps: BasePresenter.Dependencies,
    private val finishOfferWithoutRateUseCase: OfferStatusSender,
    private val getOfferResponds: FetchRespondsUseCase,
    private val params: MakeReviewParams
) : BasePresenter<ExecutorListView, Any, Any>(deps) {

    /**
     * Last fetched responses; an empty list until the first load finishes.
     */
    private val responds = MutableStateFlow(emptyList<Respond>())

    private var loadJob: Job? = null

    val viewState: ExecutorListView = object : ExecutorListView {
        // Both fields mirror the store, so writes here reach the view; the starting values are an
        // empty list and an EMPTY state.
        override var executors: List<ExecutorCardItem> by store({ it::executors }, emptyList())

        override var listState: ViewListState by store({ it::listState }, ViewListState.EMPTY)
    }

    override fun onEnter() {
        super.onEnter()
        // The job is kept so the running load can be referred to later; each entry starts a fresh
        // fetch.
        loadJob = launch { fetchExecutorToReview() }
    }

    private suspend fun fetchExecutorToReview() {
        viewState.listState = ViewListState.LOADING

        responds.value = getOfferResponds(FetchRespondsUseCase.OfferIdParams(params.offer.id))
        // The list state is set before the cards are built, so for a short time the view can show
        // NOT_EMPTY while its list is still the old one.
        viewState.listState = if (responds.value.isEmpty()) {
            ViewListState.EMPTY
        } else {
            ViewListState.NOT_EMPTY
        }

        val executors = responds.value.map { respond ->
            val id = respond.contractor.id
            val name = respond.contractor.fullName
            // A missing avatar becomes an empty URL, so the image loader shows the placeholder.
            val avatarUrl = respond.contractor.photoUrl.orEmpty()
            val rating = respond.contractor.ratingContractor
            val respondsCount = respond.contractor.contractorOffersCount
            val isDocumentsValidated = respond.contractor.status == UserStatus.VERIFIED
            val acceptJobRequest = respond.acceptJobRequest
            // A review counts as requested when an accept-job request exists and was not rejected;
            // any other status, pending included, counts.
            val isReviewRequested = acceptJobRequest != null &&
                acceptJobRequest.status != RespondAcceptJobRequest.Status.REJECTED
            ExecutorCardItem(
                id = id,
                name = name,
                avatarUrl = avatarUrl,
                rating = rating,
                respondCount = respondsCount,
                isReviewRequested = isReviewRequested,
                isDocumentsValidated = isDocumentsValidated
            )
        }

        viewState.executors = executors
    }
}
