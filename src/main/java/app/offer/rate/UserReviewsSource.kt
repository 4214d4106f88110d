/*
 * Pages through a user's reviews by turning each page load into a GetUserReviewsRequest call. The
 * factory shares one request and page size across sources and fixes user, role and sort for each
 * instance.
 */
package app.offer.rate

import app.order.model.SortOrder
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.Review

class ReviewsSourceImpl(
    private val pageItemsLimit: Int,
    private val userId: Int,
    private val role: UserRole,
    private val sort: SortOrder,
    private val request: GetUserReviewsRequest
) : ReviewsSource() {

    override suspend fun loadPage(
        pageItemsLimit: Int,
        lastReceivedItems: List<Review>
    ): List<Review> {
        // The offset equals the number of reviews already received. For example, after two pages
        // of 20, from is 40 and the next page starts there.
        val from = lastReceivedItems.size
        val params = GetUserReviewsRequest.Params(
            userId = userId,
            offset = from,
            limit = pageItemsLimit,
            sort = sort,
            role = role
        )
        return request.load(params).reviews
    }

    /**
     * Reports the constructor's limit, not the pageItemsLimit argument passed to loadPage.
     */
    override val pageSize: Int
        get() = pageItemsLimit

    class UserReviewsSourceFactory(
        private val pageItemsLimit: Int,
        private val request: GetUserReviewsRequest
    ) : ReviewsSource.ReviewsSourceFactory {

        override fun create(userId: Int, role: UserRole, sort: SortOrder): ReviewsSource {
            return ReviewsSourceImpl(
                pageItemsLimit = pageItemsLimit,
                userId = userId,
                role = role,
                sort = sort,
                request = request
            )
        }
    }
}
