/*
 * Builds a one-button confirmation bottom sheet whose button passes the dialog to the callback.
 * There is no cancel button, so the callback or the dialog's standard cancel gestures close it.
 */
package app.offer.card

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.listing.setupBottomSheet
import app.ui.binding.BottomSheetConfirmationBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

fun SingleActionBottomSheetDialog(
    context: Context,
    callback: (Dialog) -> Unit
): BottomSheetDialog {
    val dialog = BottomSheetDialog(context)

    with(BottomSheetConfirmationBinding.inflate(LayoutInflater.from(context))) {
        actionButton.setOnClickListener {
            callback(dialog)
        }

        dialog.setOnShowListener {
            dialog.setupBottomSheet()
        }

        dialog.setContentView(root)
    }
    return dialog
}
