package review

import app.analytics.EventConsumer
import app.analytics.RateUserScreen
import app.analytics.SendRateEvent
import app.base.Refreshable
import app.base.invoke
import app.domain.offer.CompleteOfferWithRate
import app.offer.fullName
import app.offer.rate.OfferRateRequest
import app.offer.rate.SendAndCacheReviewUseCase
import app.ui.base.BasePresenter
import kotlinx.coroutines.launch
import ru.syneren.youfix.api.model.RespondAcceptJobRequest
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.ui.offer.card.RateScenario
import ru.syneren.youfix.ui.review.MakeReviewParams

class MakeReviewPresenter(
    deps: BasePresenter.Dependencies,
    private val sendReview: SendAndCacheReviewUseCase,
    private val requestAppRating: Refreshable,
    private val completeOfferWithRate: CompleteOfferWithRate,
    private val analytics: EventConsumer,
    private val params: MakeReviewParams
) : BasePresenter<ReviewFormState, ReviewCompletionListener, ReviewView>(deps) {

    private var isSending = false

    val offerInfo by lazy {
        OfferInfo(
            title = params.offer.title,
            description = params.offer.description,
            actorAvatarUrl = params.personToReview.photoUrl,
            actorName = params.personToReview.fullName
        )
    }

    /**
     * Each field starts from the previous review's values, so editing an existing review shows the
     * old rating and comment.
     */
    val formState: ReviewFormState = object : ReviewFormState {
        override var rating by store({ it::rating }, params.previousRating)
        override var comment by store({ it::comment }, params.previousComment)
        override var invalidFields by store({ it::invalidFields }, setOf<InvalidField>())
        override var isLoadingShowed by store({ it::isLoadingShowed }, false)
    }

    fun onCommentChanged(comment: CharSequence?) {
        formState.comment = comment?.toString()
        // Editing a field clears only its own error; the other error stays until the next submit.
        formState.invalidFields -= InvalidField.COMMENT
    }

    fun onRatingChanged(rating: Int) {
        formState.rating = rating
        formState.invalidFields -= InvalidField.RATING
    }

    fun onSubmitClicked() {
        // Guards against double taps; the flag is cleared on a validation failure or in the
        // coroutine's finally block, so only one send runs at a time.
        if (isSending) return else isSending = true

        val invalidFields = validateFields(formState.rating, formState.comment)
        formState.invalidFields = invalidFields

        if (invalidFields.isNotEmpty()) {
            isSending = false
            return
        }

        // Cannot fail here, because validation above already rejected a null rating.
        val rating = requireNotNull(formState.rating)
        // Only the trimmed comment is sent, but the length check ran on the untrimmed text, so
        // padded input may be rejected at 500.
        val comment = formState.comment?.trim()

        launchRateSending(rating, comment)
    }

    override fun onPaused() {
        super.onPaused()
        analytics.track(RateUserScreen)
    }

    private fun validateFields(rating: Int?, comment: String?): Set<InvalidField> {
        val invalid = mutableSetOf<InvalidField>()
        if (rating == null) {
            invalid.add(InvalidField.RATING)
        }
        if (!isCommentValid(comment, isCommentRequired = params.reason.isTaskStopped, scenario = params.scenario)) {
            invalid.add(InvalidField.COMMENT)
        }
        return invalid.toSet()
    }

    private fun isCommentValid(comment: String?, isCommentRequired: Boolean, scenario: RateScenario): Boolean {
        // When the task was stopped or an executor is being reviewed, a non-blank comment of at
        // most 500 characters is required; otherwise it may be empty, blank or up to 500.
        return if (isCommentRequired || scenario == RateScenario.MelroRelScenario) {
            !comment.isNullOrBlank() && comment.length <= 500
        } else {
            comment == null || comment.isBlank() || comment.length <= 500
        }
    }

    private fun launchRateSending(rating: Int, comment: String?) {
        formState.isLoadingShowed = true
        launch {
            try {
                // A client completing the offer sends the rating together with the completion;
                // every other reason only posts the review.
                if (params.reason == MakeReviewParams.Reason.CompleteOfferByClient) {
                    completeOffer(rating, comment)
                } else {
                    sendReviewRequest(rating, comment)
                }

                // A rating of 4 or 5 in a positive flow triggers the app rating prompt, e.g. 4
                // does and 3 does not.
                if (rating >= 4 && params.reason.flow == MakeReviewParams.Reason.Flow.POSITIVE) {
                    // Если юзер поставил высокую оценку - пробуем показать запрос оценки приложения
                    requestAppRating.refresh()
                }

                analytics.track(
                    SendRateEvent(
                        userRole = params.role,
                        eventType = SendRateEvent.RateEventType.RATE,
                        isEvaluationRequest = if (params.role == UserRole.CLIENT) {
                            // True only if the respond has an accept job request whose status is
                            // set and not REJECTED.
                            params.respond?.acceptJobRequest?.status != null &&
                                    params.respond?.acceptJobRequest?.status != RespondAcceptJobRequest.Status.REJECTED
                        } else {
                            false
                        },
                        flow = params.flow
                    )
                )
                // Roles other than client and contractor get no view update, but the listener is
                // still notified.
                when (params.role) {
                    UserRole.CLIENT -> view.setRating(params.offer.id)
                    UserRole.CONTRACTOR -> view.showReviewSent()
                    else -> Unit
                }
                listener?.onReviewSent(params.role)
            } finally {
                formState.isLoadingShowed = false
                isSending = false
            }
        }
    }

    private suspend fun completeOffer(rating: Int, comment: String?) {
        completeOfferWithRate.invoke(
            CompleteOfferWithRate.Params(
                offerId = params.offer.id,
                executorId = params.personToReview.id,
                rating = rating,
                comment = comment
            )
        )
    }

    private suspend fun sendReviewRequest(rating: Int, comment: String?) {
        sendReview.invoke(
            OfferRateRequest.Params(
                offerId = params.offer.id,
                role = params.role,
                rating = rating,
                comment = comment,
                userId = params.personToReview.id
            )
        )
    }

    companion object
}
