package ui.user

import ru.syneren.youfix.ui.review.MakeReviewParams

/**
 * A function object that forwards review parameters to the given view's toReview.
 */
class ToReviewReference(
    private val receiver: UserMenuView
): (MakeReviewParams) -> Unit {

    override fun invoke(params: MakeReviewParams) {
        receiver.toReview(params)
    }
}
