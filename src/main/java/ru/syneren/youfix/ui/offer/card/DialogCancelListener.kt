/*
 * Cancels the dialog rather than dismissing it, then calls onCategoryClick on the fragment's
 * presenter, which must be an OfferPresenter.
 */
package ru.syneren.youfix.ui.offer.card

import android.app.Dialog
import app.offer.card.OfferPresenter

private class DialogCancelListener(private val fragment: OfferFragment) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.cancel()
        (fragment.presenter as OfferPresenter).onCategoryClick()
    }
}
