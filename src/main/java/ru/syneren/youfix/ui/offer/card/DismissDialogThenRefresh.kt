/*
 * Dialog callback that dismisses the dialog first, then asks the fragment's cardPresenter to
 * refresh.
 */
package ru.syneren.youfix.ui.offer.card

import android.app.Dialog

private class DismissDialogThenRefresh(private val fragment: OfferFragment) :
    (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        fragment.cardPresenter.refresh()
    }
}
