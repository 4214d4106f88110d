/*
 * Stateless dialog callback that only dismisses the dialog it receives.
 */
package ru.syneren.youfix.ui.offer.card

import android.app.Dialog

private object DismissDialogAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
