/*
 * Builds a bottom-sheet dialog holding the email layout and runs the shared bottom-sheet setup
 * each time it is shown. When the action button is tapped, it hands the dialog to the caller's
 * callback.
 */
package app.transactions

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.listing.BottomSheets
import app.ui.binding.BottomSheetEmailBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

fun createBottomSheet(context: Context, onActionClick: (Dialog) -> Unit): BottomSheetDialog {
    val bottomSheet = BottomSheetDialog(context)
    bottomSheet.setOnShowListener { onShow(bottomSheet) }

    val binding = BottomSheetEmailBinding.inflate(LayoutInflater.from(context))
    // The button does not dismiss the dialog; the callback decides.
    binding.actionButton.setOnClickListener {
        onCloseClick(onActionClick, bottomSheet)
    }

    bottomSheet.setContentView(binding.root)
    return bottomSheet
}

private fun onShow(bottomSheet: BottomSheetDialog) =
    BottomSheets.setupBottomSheet(bottomSheet)

private fun onCloseClick(onActionClick: (Dialog) -> Unit, bottomSheet: BottomSheetDialog) =
    onActionClick(bottomSheet)
