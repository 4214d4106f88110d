/*
 * Builds the same two-button bottom sheet with a different layout binding. The action button hands
 * the dialog to the callback without closing it. The cancel button just dismisses the sheet.
 */
package app.offer.card

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.listing.setupBottomSheet
import app.ui.binding.BecomeExecutorSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

fun ConfirmDismissBottomSheetDialog(
    context: Context,
    callback: (Dialog) -> Unit
): BottomSheetDialog {
    val dialog = BottomSheetDialog(context)

    with(BecomeExecutorSheetBinding.inflate(LayoutInflater.from(context))) {
        btnAction.setOnClickListener {
            callback(dialog)
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setOnShowListener {
            // Sheet setup is deferred until the dialog is actually shown.
            dialog.setupBottomSheet()
        }

        dialog.setContentView(root)
    }
    return dialog
}
