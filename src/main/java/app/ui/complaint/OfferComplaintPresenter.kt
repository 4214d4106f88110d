/*
 * Drives an offer complaint form: comment edits and reason toggles each recompute whether sending
 * is allowed. Sending joins the selected reason texts with the comment, calls the complaint use
 * case for this offer, then logs analytics and routes to success, while a loading flag blocks
 * repeat sends.
 */
package app.ui.complaint

import app.analytics.ComplaintScreenEvent
import app.analytics.EventConsumer
import app.analytics.SendComplaintRequestEvent
import app.complaint.ComplainAboutOfferParams
import app.complaint.ComplainAboutOfferUseCase
import app.ui.base.BasePresenter
import complaint.ComplaintRouter
import kotlinx.coroutines.launch

class OfferComplaintPresenter(
    deps: BasePresenter.Dependencies,
    private val offerId: Int,
    private val complainAboutOffer: ComplainAboutOfferUseCase,
    private val analytics: EventConsumer,
) : BasePresenter<ComplaintFormState, ComplaintRouter, OfferComplaintView>(deps) {

    /**
     * Membership holds across toggles because isSelected is not part of Predefined equality.
     */
    private val selectedReasons = mutableSetOf<ComplaintReason.Predefined>()

    private var pendingComment: CharSequence? = null

    val viewState: ComplaintFormState = object : ComplaintFormState {
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
        override var isSendBtnEnabled by store({ it::isSendBtnEnabled }, false)
    }

    fun onCommentChanged(sequence: CharSequence?) {
        // An empty comment is stored as null, so it neither satisfies the other-reason check nor
        // gets sent.
        pendingComment = sequence?.takeIf { it.isNotEmpty() }
        updateSendEnabled(selectedReasons, pendingComment)
    }

    /**
     * The caller must flip reason.isSelected before calling; this only mirrors that flag into the
     * set.
     */
    fun toggleReason(reason: ComplaintReason.Predefined) {
        if (reason.isSelected) {
            selectedReasons.add(reason)
        } else {
            selectedReasons.remove(reason)
        }
        updateSendEnabled(selectedReasons, pendingComment)
    }

    private fun updateSendEnabled(
        reasons: Set<ComplaintReason.Predefined>,
        comment: CharSequence?
    ) {
        // An "other" reason requires a comment of at most 500 characters
        val hasOtherReason = reasons.any { it.isOther }
        // E.g. an other reason with a 20-character comment enables sending; a null or
        // 501-character comment disables it.
        val isOtherIllegal = hasOtherReason && (comment == null ||
                comment.length > 500)
        viewState.isSendBtnEnabled = reasons.isNotEmpty() && !isOtherIllegal
    }

    fun sendComplaint() {
        // Skips while a request is in flight, so repeated taps send once.
        if (viewState.isLoadingShowed) return
        viewState.isLoadingShowed = true
        // Reason texts come first, then the comment if present.
        val complaints = mutableListOf<String>().apply {
            addAll(selectedReasons.map { it.text })
            pendingComment?.let { add(it.toString()) }
        }.toList()
        launch {
            try {
                complainAboutOffer(ComplainAboutOfferParams(offerId, complaints))
                analytics.track(SendComplaintRequestEvent(offerId))
                requireRouter().showSuccess()
            } finally {
                viewState.isLoadingShowed = false
            }
        }
    }

    override fun onPaused() {
        analytics.track(ComplaintScreenEvent)
    }
}
