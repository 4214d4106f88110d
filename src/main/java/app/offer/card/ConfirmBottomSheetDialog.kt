/*
 * Builds an unshown confirmation bottom sheet from a layout binding. The action button passes the
 * dialog to the callback, which decides whether to dismiss it. The cancel button only dismisses.
 */
package app.offer.card

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.listing.setupBottomSheet
import app.ui.binding.SuggestAddDocsSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

fun ConfirmBottomSheetDialog(
    context: Context,
    callback: (Dialog) -> Unit
): BottomSheetDialog {
    val dialog = BottomSheetDialog(context)

    with(SuggestAddDocsSheetBinding.inflate(LayoutInflater.from(context))) {
        actionButton.setOnClickListener {
            callback(dialog)
        }

        cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setOnShowListener {
            // Runs on every show, once the sheet's views exist.
            dialog.setupBottomSheet()
        }

        dialog.setContentView(root)
    }
    return dialog
}
