/*
 * Events for the reject and accept flow: three click objects, plus data events for comment,
 * rating, reject success and accept failure.
 */
package app.review

import ru.syneren.youfix.entity.offer.Offer

sealed class RejectEvent {
    object OnRejectClick : RejectEvent()
    object OnConfirmClick : RejectEvent()
    object OnAcceptClick : RejectEvent()
    /**
     * The comment is nullable here, unlike in CommentCallback, so handlers must cope with null.
     */
    data class OnCommentChanged(val comment: String?) : RejectEvent()
    data class OnRatingChanged(val rateIndex: Int) : RejectEvent()
    data class OnRejectSuccess(val offer: Offer) : RejectEvent()
    data class OnAcceptFailed(val error: Throwable) : RejectEvent()
}
