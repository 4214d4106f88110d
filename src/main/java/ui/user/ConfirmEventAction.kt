/*
 * Completes the offer held in the shared reference when invoked; while that reference is still
 * null the call does nothing.
 */
package ui.user

import app.offer.complete.CompleteOfferPresenter
import kotlin.jvm.internal.Ref

class ConfirmEventAction(
    private val offerPresenter: Ref.ObjectRef<CompleteOfferPresenter?>
): () -> Unit {

    override fun invoke() {
        offerPresenter.element?.completeOffer()
    }
}
