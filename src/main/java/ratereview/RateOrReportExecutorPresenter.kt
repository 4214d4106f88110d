/*
 * Drives a form where a client either rates an executor or reports them. Rating and comment live
 * in a delegated state object, are checked on submit, and are then sent through a suspend request
 * followed by an analytics event. The report path skips validation and releases the respond
 * through the force-match request instead. The inProgress flag blocks double submits. Both launch
 * paths hide loading, clear the flag and navigate in finally, so navigation runs even when a
 * request throws.
 */
package ratereview

import app.analytics.EventConsumer
import app.analytics.ExecutorDeceivesEvent
import app.analytics.SendRateEvent
import app.base.Refreshable
import app.offer.forcematch.AcceptForceMatchFewResponds
import kotlinx.coroutines.launch
import app.ui.base.BasePresenter
import app.offer.rate.FinishOfferRateRequest
import review.InvalidField
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import app.util.intOrZero

class RateOrReportExecutorPresenter(
    deps: BasePresenter.Dependencies,
    private val analytics: EventConsumer,
    private val params: RateOrReportExecutorFragment.Params,
    private val requestAppRating: Refreshable,
    private val sendRateOrReview: FinishOfferRateRequest,
    private val releaseFewForceMatchResponds: AcceptForceMatchFewResponds,
) : BasePresenter<RateFormState, RateSentListener, RateOrReportNavigator>(deps) {

    /**
     * Set by onSubmitClick before validation and cleared on a validation failure or in the finally
     * blocks; while it is true, further submits return at once.
     */
    private var inProgress: Boolean = false

    /**
     * The form starts empty: no rating, no comment, no invalid fields and no loading indicator.
     */
    val state = object : RateFormState {
        override var rating: Int? by store({ it::rating }, null)
        override var comment: String? by store({ it::comment }, null)
        override var invalidFields: kotlin.collections.Set<InvalidField> by store({ it::invalidFields }, setOf())
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
    }

    /**
     * The request is always sent as a client rating, not a review, with the offer owner as the
     * user and the respond's contractor as the executor.
     */
    private suspend fun sendRateRequest(rating: Int, comment: String?) {
        sendRateOrReview(
            FinishOfferRateRequest.Params(
                offerId = params.offer.id,
                role = UserRole.CLIENT,
                rating = rating,
                comment = comment,
                executorId = params.respond.contractor.id,
                userId = params.offer.ownerId,
                isReview = false
            )
        )
    }

    /**
     * Collects every failing field, so a null rating with a 600-character comment yields RATING
     * and COMMENT; an empty set means the form can be sent.
     */
    private fun validateForm(rating: Int?, comment: String?): Set<InvalidField> =
        mutableSetOf<InvalidField>().apply {
            if (rating == null) add(InvalidField.RATING)
            if (!isCommentValid(comment)) add(InvalidField.COMMENT)
        }.toSet()

    /**
     * Any destination other than DASHBOARD or OFFER leaves the screen where it is.
     */
    private fun navigateAfterRating() {
        when (params.afterRateDestination) {
            RateOrReportExecutorFragment.Params.AfterRateDestination.DASHBOARD -> {
                requireRouter().openDashboard()
            }

            RateOrReportExecutorFragment.Params.AfterRateDestination.OFFER -> {
                requireRouter().openOffer(params.offer.id)
            }

            else -> {
                // no-op
            }
        }
    }

    /**
     * Up to 500 characters pass: 500 is valid and 501 is not. Length is measured before the trim
     * applied in onSubmitClick.
     */
    private fun isCommentValid(comment: String?): Boolean = comment?.length.intOrZero() <= 500

    private fun launchRateSending(rating: Int, comment: String?) {
        // Loading is shown before the coroutine starts, so the indicator is visible before the
        // request suspends.
        state.isLoadingShowed = true
        launch {
            try {
                sendRateRequest(rating, comment)
                // High ratings trigger the app rating prompt
                if (rating >= 4) {
                    requestAppRating.refresh()
                }
                val role = UserRole.CLIENT
                analytics.track(
                    SendRateEvent(
                        UserRole.CLIENT,
                        SendRateEvent.RateEventType.RATE,
                        params.isReviewRequested,
                        params.referrer
                    )
                )
                // Reached only if the request and tracking did not throw; otherwise only the
                // finally block runs.
                getRespondState()?.onRateSent(role)
            } finally {
                // Runs on success and failure alike, so the screen navigates away even when
                // sending failed.
                state.isLoadingShowed = false
                inProgress = false
                navigateAfterRating()
            }
        }
    }

    fun onCommentChanged(s: CharSequence?) {
        state.comment = s?.toString()
        // Only the comment marker is cleared; it can return on the next submit, which validates
        // again.
        state.invalidFields -= InvalidField.COMMENT
    }

    fun onRatingChanged(rating: Int) {
        state.rating = rating
        state.invalidFields -= InvalidField.RATING
    }

    /**
     * Releases this single respond for the offer, tracks the deception event, then navigates as
     * after a rating.
     */
    fun onReportClick() {
        launch {
            state.isLoadingShowed = true
            try {
                releaseFewForceMatchResponds(
                    AcceptForceMatchFewResponds.Params(
                        offerId = params.offer.id,
                        listOf(params.respond.id)
                    )
                )

                analytics.track(ExecutorDeceivesEvent)
            } finally {
                state.isLoadingShowed = false
                inProgress = false
                navigateAfterRating()
            }
        }
    }

    fun onSubmitClick() {
        if (inProgress) {
            return
        }
        inProgress = true
        val invalidFields = validateForm(state.rating, state.comment)
        // Replaces the previous set, so fields that became valid lose their markers.
        state.invalidFields = invalidFields
        if (invalidFields.isNotEmpty()) {
            // Resetting the guard lets the user correct the form and submit again.
            inProgress = false
            return
        }
        // requireNotNull holds because validation rejected a null rating; trimming comes after the
        // length check, so surrounding spaces count toward the limit.
        launchRateSending(requireNotNull(state.rating), state.comment?.trim())
    }
}
