/*
 * Shows one user's reviews in a single role, with that role's rating and deals count. The
 * presenter comes from Kodein, built with the screen params, and it drives the view by writing the
 * three observable properties of the view state. Each write updates its own part of the screen:
 * the progress bar and list, the deals count text, or the rating text. initViews titles the
 * toolbar with the user's name, makes its back button exit through the Cicerone router and
 * attaches the list adapter.
 */
package review

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.listing.PageState
import app.listing.getAlreadyFetchedItems
import app.ui.base.BaseFragment2
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlinx.serialization.KSerializer
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import reviews.ReviewDiffCallback
import ru.syneren.youfix.entity.model.Review
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.ui.review.ReviewsArgs
import ru.syneren.youfix.ui.review.ReviewsListPresenter

/**
 * All reviews of a user in one role, with the user's rating and deals count for that role.
 */
class ReviewsFragment :
    BaseFragment2<ReviewsListView, ReviewsListEvents, Any, ReviewsListPresenter, ReviewsArgs>(),
    ReviewsListEvents {

    override val argsSerializer: KSerializer<ReviewsArgs> = ReviewsArgs.serializer()

    /**
     * The fragment serves as its own router, just as it serves as its own view methods.
     */
    override val router: Any = this

    override fun getLayoutId(): Int = R.layout.fragment_reviews_list

    override fun getViewMethods(): ReviewsListEvents = this

    /**
     * The adapter is built on first use, after args are available, since the row delegate takes
     * the user role from them; NONE skips locking, so it is only touched from one thread.
     */
    private val reviewsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter(ReviewDiffCallback(), Review.createReviewAdapter(args.params.userRole))
    }

    override fun createPresenter(bundle: Bundle?): ReviewsListPresenter = direct.instance(arg = args.params)

    override fun createViewState(): ReviewsListView = object : ReviewsListView {
        // pbReviews shows only while the state is Loading, and the adapter receives the items the
        // state already holds.
        override var pagedListState: PageState<Review> by observable { state: PageState<Review> ->
            view?.findViewById<View>(R.id.pbReviews)?.isVisible = state is PageState.Loading
            reviewsAdapter.items = state.getAlreadyFetchedItems()
        }
        override var dealsCount: DealsCountState by observable { state: DealsCountState ->
            val count = (state.dealsCount as? OfferActor.DealsCount.Defined)?.count
            view?.findViewById<android.widget.TextView>(R.id.tvDealsCount)?.text =
                count?.let { resources.getQuantityString(R.plurals.number_deals, it, it) }
        }
        override var rating: RatingState by observable { state: RatingState ->
            view?.findViewById<android.widget.TextView>(R.id.tvRating)?.text =
                state.rating?.toString() ?: getString(R.string.no_rating)
        }
    }

    override fun initViews() {
        val toolbar = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        toolbar.title = args.params.userName
        // The toolbar's back button leaves the screen through the Cicerone router's exit.
        toolbar.setNavigationOnClickListener { ciceroneRouter.exit() }
        super.initViews()
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvReviews).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = reviewsAdapter
        }
    }
}
