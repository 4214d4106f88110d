/*
 * Review preview list, the overall review count and the see-all button's visibility.
 */
package velmemex

import ru.syneren.youfix.entity.model.Review

data class Reviews(
    val preview: List<Review>,
    val totalCount: Int,
    val isSeeAllReviewsButtonVisible: Boolean
)
