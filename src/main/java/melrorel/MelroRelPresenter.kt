/*
 * Drives a client's review form. Each edit updates the comment and may clear its error, and send
 * validates the comment and then submits the trimmed text in a coroutine through
 * FinishOfferRateRequest. The comment, the invalid fields and the loading flag live in a
 * ReviewForm whose properties delegate to store. A private sending flag makes send ignore calls
 * while an earlier one is still running.
 */
package melrorel

import app.analytics.AnalyticsFlow
import app.analytics.EventConsumer
import app.analytics.SendRateEvent
import app.offer.rate.FinishOfferRateRequest
import app.ui.base.BasePresenter
import app.util.intOrZero
import kotlinx.coroutines.launch
import review.InvalidField
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.ui.review.updated.review.MelroRelFragment

class MelroRelPresenter(deps: BasePresenter.Dependencies,
                              private val analytics: EventConsumer,
                              private val params: MelroRelFragment.Params,
                              private val reviewSender: FinishOfferRateRequest): BasePresenter<ReviewForm, MelroRelRouter, ReviewView>(deps)  {

    val state = object :ReviewForm {
        override var comment: String? by store({ it::comment }, null)
        override var invalidFields: Set<InvalidField> by store({ it::invalidFields }, emptySet())
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
    }

    /**
     * This flag is cleared when validation fails, or when the launched request ends, whether or
     * not it succeeded.
     */
    private var sending = false

    fun onCommentChanged(sequence: CharSequence?) {
        state.comment = sequence?.toString()
        // any edit except a lone space clears the comment error
        if (sequence.toString() != " ") {
            // A null sequence also reaches this line, because toString on null gives "null".
            state.invalidFields = state.invalidFields - InvalidField.COMMENT
        }
    }

    fun send() {
        if (sending) return
        sending = true

        // The event is tracked before validation, so a rejected send is counted too.
        analytics.track(SendRateEvent(userRole = UserRole.CLIENT, eventType = SendRateEvent.RateEventType.REVIEW, isEvaluationRequest = false, flow = AnalyticsFlow.TASK_COMPLETION))

        val invalidFields = validate(state.comment)
        state.invalidFields = invalidFields

        if (invalidFields.isNotEmpty()) {
            sending = false
            return
        }

        state.comment?.let {
            // The comment is sent trimmed, which matches the check: "  hi  " passes with length 2
            // and goes out as "hi".
            launchReviewSending(it.trim())
        }
    }

    private fun validate(comment: String?): Set<InvalidField> = buildSet {
        if (!isCommentValid(comment)) {
            add(InvalidField.COMMENT)
        }
    }

    /**
     * The trimmed length must be from 1 to 500. A 500-character comment passes, 501 fails, and an
     * all-whitespace comment trims to 0 and fails.
     */
    private fun isCommentValid(comment: String?) = (comment?.trim()?.length).intOrZero() in 1 until 501

    private fun launchReviewSending(comment: String) {
        state.isLoadingShowed = true

        launch {
            try {
                submitReview(comment)
                // This line is reached only if submitReview returns without throwing, and the flow
                // comes from params.referrer.
                analytics.track(SendRateEvent(userRole = UserRole.CLIENT, eventType = SendRateEvent.RateEventType.REVIEW, isEvaluationRequest = false, flow = params.referrer))
            } finally {
                state.isLoadingShowed = false
                sending = false
                requireRouter().showErrorMessage(params.offer.id)
            }
        }
    }

    private suspend fun submitReview(comment: String) {
        reviewSender.invoke(FinishOfferRateRequest.Params(
            offerId = params.offer.id,
            role = UserRole.CLIENT,
            null,
            comment = comment,
            executorId = params.executor.id,
            userId = params.offer.ownerId,
            isReview = true
        ))
    }
}
