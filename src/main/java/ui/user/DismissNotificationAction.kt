/*
 * Completes the referenced offer immediately when invoked; a still-null reference makes the call a
 * no-op.
 */
package ui.user

import app.offer.complete.CompleteOfferPresenter
import kotlin.jvm.internal.Ref

class DismissNotificationAction(
    private val offerPresenter: Ref.ObjectRef<CompleteOfferPresenter?>
): () -> Unit {

    override fun invoke() {
        offerPresenter.element?.completeOfferImmediately()
    }
}
