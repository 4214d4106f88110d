/*
 * Wraps router.toReview as a function value that takes MakeReviewParams.
 */
package app.offer.card

import ru.syneren.youfix.ui.review.MakeReviewParams

internal class ToReviewReference(
	private val router: OfferCardRouter,
) : (MakeReviewParams) -> Unit {
	override fun invoke(params: MakeReviewParams) {
		router.toReview(params)
	}
}
