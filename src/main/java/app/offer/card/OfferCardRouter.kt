/*
 * Navigation contract for the offer card. Each method opens another screen, shows a result or
 * message, or leaves or restarts the flow, and takes the parameters the target needs.
 */
package app.offer.card

import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.offer.creation.CreateOfferParams
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import ru.syneren.youfix.ui.review.updated.selection.ExecutorSelectionFragment
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment

interface OfferCardRouter {
	fun openAboutExecutor(params: AboutExecutorPresenter.Params)
	fun openRespondSelection(params: RespondSelectionFragment.Params)
	fun openRateExecutor(params: RateOrReportExecutorFragment.Params)
	fun openExecutorSelection(params: ExecutorSelectionFragment.Params)
	fun openCreateOffer(params: CreateOfferParams)
	fun goBack()
	fun finishFlow()
	fun openChat()
	fun restartFlow()
	fun showRatingResult(rating: Int, score: Double, reviewText: String)
	fun showMessage(resId: Int)
	/**
	 * Takes only the Clone variant of CreateOfferParams, while openCreateOffer accepts any
	 * CreateOfferParams.
	 */
	fun openCloneOffer(params: CreateOfferParams.Clone)
	fun openOffer(offer: Offer)
	/**
	 * ToReviewReference calls this, exposing it as a plain (MakeReviewParams) -> Unit callback.
	 */
	fun toReview(params: MakeReviewParams)
	fun dismiss()
	fun closeScreen()
	fun openVelmeMex(executorId: Int)
	fun showOfferDetails(offer: Offer?, title: String)
}
