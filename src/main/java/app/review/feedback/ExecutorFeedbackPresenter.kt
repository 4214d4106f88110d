/*
 * Handles the feedback choices about an executor. Each click first tracks its own event and then
 * asks the router to call or message the executor for the offer in params.
 */
package app.review.feedback

import app.analytics.EventConsumer
import app.analytics.ExecutorDidJobEvent
import app.analytics.ExecutorNotDoJobEvent
import app.ui.base.BasePresenter
import ru.syneren.youfix.ui.review.updated.feedback.ExecutorFeedbackFragment

class ExecutorFeedbackPresenter(
    deps: BasePresenter.Dependencies,
    private val params: ExecutorFeedbackFragment.Params,
    private val analytics: EventConsumer
) : BasePresenter<ExecutorFeedbackModel, ExecutorFeedbackView, ExecutorFeedbackRouter>(deps) {

    val model: ExecutorFeedbackModel = EmptyExecutorFeedbackModel()

    fun onCallExecutorClicked() {
        // A call click is tracked as the executor having done the job.
        analytics.track(ExecutorDidJobEvent)
        requireRouter().callExecutor(params.offer, params.executor)
    }

    fun onMessageExecutorClicked() {
        // A message click is tracked as the executor not having done the job.
        analytics.track(ExecutorNotDoJobEvent)
        requireRouter().messageExecutor(params.offer, params.executor)
    }

    /**
     * Has no members, and the internal constructor limits creation to this module.
     */
    class EmptyExecutorFeedbackModel internal constructor() : ExecutorFeedbackModel
}
