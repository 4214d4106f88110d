/*
 * Builds a bottom sheet whose two buttons both hand the dialog to a caller-supplied action.
 * Neither button dismisses the sheet by itself, so each action must close the dialog when it
 * should go away.
 */
package app.offer.card

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.listing.setupBottomSheet
import app.ui.binding.SuggestAddDocsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

fun ConfirmSecondaryBottomSheetDialog(
    context: Context,
    firstAction: (Dialog) -> Unit,
    secondAction: (Dialog) -> Unit
): BottomSheetDialog {
    val dialog = BottomSheetDialog(context)

    with(SuggestAddDocsBinding.inflate(LayoutInflater.from(context))) {
        acceptButton.setOnClickListener {
            firstAction(dialog)
        }

        cancelButton.setOnClickListener {
            secondAction(dialog)
        }

        dialog.setOnShowListener {
            // Applied on each show, after the content set below is attached.
            dialog.setupBottomSheet()
        }

        dialog.setContentView(root)
    }
    return dialog
}
