/*
 * When invoked, asks the presenter's notification view, if one is attached, to show an action that
 * immediately completes the offer in the shared reference.
 */
package ui.user

import app.offer.complete.CompleteOfferPresenter
import kotlin.jvm.internal.Ref

class ShowNotificationsAction(
    private val presenter: UserMenuPresenter,
    private val offerPresenter: Ref.ObjectRef<CompleteOfferPresenter?>
): () -> Unit {

    override fun invoke() {
        presenter.notificationView
            ?.showAction(DismissNotificationAction(offerPresenter))
    }
}
