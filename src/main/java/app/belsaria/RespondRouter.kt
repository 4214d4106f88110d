/*
 * Navigation a respond screen can request: executor details, a respond card, or the review form.
 */
package app.belsaria

import ru.syneren.youfix.ui.respond.AboutExecutorPresenter
import ru.syneren.youfix.ui.respond.card.RespondPresenter
import ru.syneren.youfix.ui.review.MakeReviewParams

interface RespondRouter {
    fun openAboutExecutor(params: AboutExecutorPresenter.Params)
    fun openRespond(params: RespondPresenter.Params)
    fun openMakeReview(params: MakeReviewParams)
}
