/*
 * Dialog callback that dismisses the dialog, then casts the fragment's presenter to OfferPresenter
 * and reports the action fixed at construction through onActionSelected.
 */
package ru.syneren.youfix.ui.offer.card

import android.app.Dialog
import app.offer.card.OfferPresenter
import ru.syneren.youfix.ui.offer.card.actions.OfferAction

private class DialogActionConfirmListener(private val fragment: OfferFragment,
                                          private val action: OfferAction) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        // The presenter must be an OfferPresenter, or the cast below throws.
        dialog.dismiss()
        (fragment.presenter as OfferPresenter).onActionSelected(action)
    }
}
