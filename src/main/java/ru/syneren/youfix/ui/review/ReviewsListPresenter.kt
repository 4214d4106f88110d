/*
 * Drives a screen listing one user's reviews. When started, it records the screen view, pages
 * through the reviews and, for the user's role, loads the rating and deals count. Each result is
 * written into viewState, whose properties live in presenter state and are bound to the view. A
 * rating or deals count passed in Params is shown as loaded straight away, but onStarted still
 * fetches both again. Progress callbacks are passed straight on to the paging helper.
 */
package ru.syneren.youfix.ui.review

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.ui.base.BasePresenter
import app.domain.user.GetDealsCountUseCase
import app.domain.user.GetUserRatingUseCase
import app.listing.PageState as PagedListState
import app.listing.create
import app.listing.ProgressCallbacks
import review.DealsCountState
import review.LoadState
import review.RatingState
import review.ReviewsListEvents
import review.ReviewsListView
import app.offer.rate.ReviewsSource
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.Review
import ru.syneren.youfix.entity.offer.OfferActor
import kotlinx.serialization.Serializable
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ReviewsListPresenter(
    deps: BasePresenter.Dependencies,
    private val reviewSourceFactory: ReviewsSource.ReviewsSourceFactory,
    val getUserRating: GetUserRatingUseCase,
    val getUserDealsCount: GetDealsCountUseCase,
    private val analytics: EventConsumer,
    private val workContext: CoroutineContext,
    private val params: Params
) : BasePresenter<ReviewsListView, ReviewsListEvents, Any>(deps), ProgressCallbacks {

    /**
     * Built on first use, which is startReviewsLoading or one of the progress callbacks, so those
     * calls share one paging instance.
     */
    private val reviews by lazy { create<Review>(this, workContext, logger) }

    // Each property is kept in presenter state and bound to the matching view property.
    val viewState: ReviewsListView = object : ReviewsListView {
        override var pagedListState by store({ it::pagedListState }, PagedListState.Loading<Review>())
        override var dealsCount by store(
            { it::dealsCount },
            if (params.dealsCount != null) {
                DealsCountState(params.dealsCount, LoadState.SUCCESS)
            } else {
                DealsCountState(null, LoadState.LOADING)
            }
        )
        override var rating by store(
            { it::rating },
            if (params.rating != null) {
                RatingState(params.rating, LoadState.SUCCESS)
            } else {
                RatingState(null, LoadState.LOADING)
            }
        )
    }

    private fun fetchDealsCount() {
        launch {
            try {
                val dealsCount = getUserDealsCount.load(GetDealsCountUseCase.Params(params.userId))
                viewState.dealsCount = DealsCountState(
                    OfferActor.DealsCount.Defined(
                        when (params.userRole) {
                            UserRole.CLIENT -> dealsCount.asClient
                            UserRole.CONTRACTOR -> dealsCount.asContractor
                        }
                    ),
                    LoadState.SUCCESS
                )
            } catch (ce: CancellationException) {
                throw ce
            } catch (t: Exception) {
                // Any other error is logged, and the count becomes null with FAILURE, replacing a
                // value that came from Params.
                logger.error(t)
                viewState.dealsCount = DealsCountState(null, LoadState.FAILURE)
            }
        }
    }

    private fun fetchUserRating() {
        launch {
            // The try is used as an expression, so the success and failure paths both give the
            // single state that is assigned.
            viewState.rating = try {
                val rating = getUserRating.load(params.userId)
                RatingState(
                    when (params.userRole) {
                        UserRole.CLIENT -> rating.ratingAsClient
                        UserRole.CONTRACTOR -> rating.ratingAsContractor
                    },
                    LoadState.SUCCESS
                )
            } catch (ce: CancellationException) {
                throw ce
            } catch (t: Exception) {
                logger.error(t)
                RatingState(null, LoadState.FAILURE)
            }
        }
    }

    /**
     * Paging errors are sent to the base presenter's unhandled-error path instead of a per-field
     * FAILURE state.
     */
    private fun onFailure(e: Throwable) {
        onUnhandledError(e)
    }

    private fun startReviewsLoading() {
        // Every page state the paging flow emits replaces pagedListState; the flow is collected in
        // the presenter's own scope.
        reviews.startPaging(
            reviewSourceFactory.create(params.userId, params.userRole),
            ::onFailure
        )
            .onEach { viewState.pagedListState = it }
            .launchIn(this)
    }

    override fun showProgress() {
        reviews.showProgress()
    }

    override fun hideProgress() {
        reviews.hideProgress()
    }

    override fun clearProgress() {
        reviews.clearProgress()
    }

    /**
     * Tracking happens first. The three loads are then launched on their own, with none waiting
     * for another, so they can finish in any order.
     */
    override fun onStarted() {
        analytics.track(ScreenName.REVIEWS_LIST_SCREEN)
        startReviewsLoading()
        fetchUserRating()
        fetchDealsCount()
    }

    /**
     * The nullable defaults stand for values the caller doesn't have yet; those fields start in
     * LOADING.
     */
    @Serializable
    data class Params(
        val userId: Int,
        val userRole: UserRole,
        val userPhotoUrl: String?,
        val userName: String,
        val dealsCount: OfferActor.DealsCount? = null,
        val rating: Double? = null
    )
}
