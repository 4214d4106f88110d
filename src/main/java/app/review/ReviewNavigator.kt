/*
 * Single navigation call that takes ReviewForceMatchRequestPresenter.Params to open a review.
 */
package app.review

import ru.syneren.youfix.ui.offer.forcematch.ReviewForceMatchRequestPresenter

interface ReviewNavigator {
    fun openReview(params: ReviewForceMatchRequestPresenter.Params)
}
