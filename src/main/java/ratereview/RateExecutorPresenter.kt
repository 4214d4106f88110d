/*
 * Collects a client's star rating and optional comment about an executor, validates them and
 * submits them once as a non-review rate request. The input handlers update the store-backed state
 * and clear the matching validation error. onSendClicked validates under the isSending guard, then
 * launchRateSending shows loading, sends, refreshes requestAppRating for high scores, tracks
 * analytics and notifies the listener. Whether sending succeeds or throws, the finally block hides
 * loading, resets the guard and routes to the rated screen.
 */
package ratereview

import kotlinx.coroutines.launch
import app.analytics.EventConsumer
import app.analytics.SendRateEvent
import app.base.Refreshable
import app.offer.rate.FinishOfferRateRequest
import app.ui.base.BasePresenter
import app.util.intOrZero
import review.InvalidField
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.ui.review.updated.rate.RateExecutorFragment

class RateExecutorPresenter(
    deps: BasePresenter.Dependencies,
    private val analytics: EventConsumer,
    private val params: RateExecutorFragment.Params,
    private val requestAppRating: Refreshable,
    private val sendRateOrReview: FinishOfferRateRequest
) : BasePresenter<RateExecutorView, ReviewSentListener, RateResultView>(deps) {

    // Every field is backed by the presenter's state store
    val state: RateExecutorView = object : RateExecutorView {
        override var rating: Int? by store({ it::rating }, null)
        override var comment: String? by store({ it::comment }, null)
        override var invalidFields: Set<InvalidField> by store({ it::invalidFields }, emptySet())
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
    }

    /**
     * Blocks repeated taps from starting a second send; it is set before validation and cleared
     * when validation fails or when the send finishes.
     */
    private var isSending = false

    private suspend fun sendRate(rating: Int, comment: String?) {
        sendRateOrReview(
            FinishOfferRateRequest.Params(
                offerId = params.offer.id,
                role = UserRole.CLIENT,
                rating = rating,
                comment = comment,
                executorId = params.executor.id,
                userId = params.offer.ownerId,
                isReview = false
            )
        )
    }

    private fun validateFields(rating: Int?, comment: String?): Set<InvalidField> = mutableSetOf<InvalidField>()
        .apply {
            if (rating == null) add(InvalidField.RATING)
            if (!isCommentValid(comment)) add(InvalidField.COMMENT)
        }.toSet()

    // A comment may have at most 500 characters
    private fun isCommentValid(comment: String?) = comment?.length.intOrZero() <= 500

    private fun launchRateSending(rating: Int, comment: String?) {
        state.isLoadingShowed = true

        launch {
            try {
                sendRate(rating, comment)
                // Only ratings of 4 or above refresh requestAppRating; a rating of 3 skips it.
                if (rating >= 4) {
                    requestAppRating.refresh()
                }
                analytics.track(
                    SendRateEvent(
                        userRole = UserRole.CLIENT,
                        eventType = SendRateEvent.RateEventType.RATE,
                        isEvaluationRequest = params.isReviewRequested,
                        flow = params.referrer
                    )
                )
                getRespondState()?.onReviewSent(UserRole.CLIENT)
            } finally {
                state.isLoadingShowed = false
                isSending = false
                requireRouter().showRated(params.offer.id)
            }
        }
    }

    fun onCommentChanged(sequence: CharSequence?) {
        state.comment = sequence?.toString()
        // Editing clears only the comment error; the rating error stays until a rating is chosen.
        state.invalidFields -= InvalidField.COMMENT
    }

    fun onRatingChanged(rating: Int) {
        state.rating = rating
        state.invalidFields -= InvalidField.RATING
    }

    fun onSendClicked() {
        if (isSending) {
            return
        }
        isSending = true
        val invalidFields = validateFields(state.rating, state.comment)
        state.invalidFields = invalidFields
        // Any invalid field stops the send and releases the guard, so the user can correct the
        // input and tap again.
        if (invalidFields.isNotEmpty()) {
            isSending = false
            return
        }
        // The rating is non-null here because validation passed; the comment is trimmed only after
        // validation, so its length limit applies to the untrimmed text.
        launchRateSending(
            rating = requireNotNull(state.rating),
            comment = state.comment?.trim()
        )
    }
}
