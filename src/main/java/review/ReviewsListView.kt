package review

import app.listing.PageState
import ru.syneren.youfix.entity.model.Review

/**
 * The state of a user's reviews screen: the paged reviews, the deals count and the rating.
 */
interface ReviewsListView {
    var pagedListState: PageState<Review>
    var dealsCount: DealsCountState
    var rating: RatingState
}
