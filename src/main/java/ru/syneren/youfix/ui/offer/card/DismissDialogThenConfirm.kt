/*
 * Dialog callback that dismisses the dialog, then casts the fragment's presenter to OfferPresenter
 * and calls onReloadClick.
 */
package ru.syneren.youfix.ui.offer.card

import android.app.Dialog
import app.offer.card.OfferPresenter

private class DismissDialogThenConfirm(private val fragment: OfferFragment) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        (fragment.presenter as OfferPresenter).onReloadClick()
    }
}
