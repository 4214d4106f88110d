/*
 * Navigation contract for review screens: opening the reviews list, opening respond details with
 * an analytics flow, making or editing a review through MakeReviewParams, and closing the screen.
 */
package velmemex

import app.analytics.AnalyticsFlow

import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.ReviewsListPresenter

interface ReviewsRouter {
    fun openReviewsList(params: ReviewsListPresenter.Params)
    fun openRespondDetails(offer: Offer, respond: Respond, flow: AnalyticsFlow)
    fun openMakeReview(params: MakeReviewParams)
    fun closeScreen()
    fun openEditReview(params: MakeReviewParams)
}
