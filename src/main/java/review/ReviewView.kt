/*
 * Offers navigation to rating by offer id and a review-sent screen.
 */
package review

interface ReviewView {
    fun setRating(offerId: Int)
    fun showReviewSent()
}
