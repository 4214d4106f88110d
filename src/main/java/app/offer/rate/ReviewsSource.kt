/*
 * Declares a paged list of reviews, plus a factory that builds one per user and role with
 * DATE_DESC as the default sort.
 */
package app.offer.rate

import app.base.PageThroughList
import app.order.model.SortOrder
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.Review

abstract class ReviewsSource : PageThroughList<Review>() {

  interface ReviewsSourceFactory {
    fun create(userId: Int, role: UserRole, sort: SortOrder = SortOrder.DATE_DESC): ReviewsSource
  }
}
