/*
 * Builds, without showing, a bottom sheet whose cancel button dismisses it and whose action button
 * calls the callback; setupBottomSheet runs each time the sheet is shown.
 */
package app.offer.card

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.listing.setupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.BottomSheetLowVerificationLevelBinding

internal fun actionBottomSheet(context: Context, actionRunnable: (Dialog) -> Unit): BottomSheetDialog {
  val dialog = BottomSheetDialog(context)
  val binding = BottomSheetLowVerificationLevelBinding.inflate(LayoutInflater.from(context))
  with(binding) {
    btnAction.setOnClickListener {
      // The dialog is passed in so the callback decides whether to dismiss it.
      actionRunnable.invoke(dialog)
    }
    btnCancel.setOnClickListener {
      dialog.dismiss()
    }
  }
  dialog.setContentView(binding.root)
  dialog.setOnShowListener {
    dialog.setupBottomSheet()
  }
  return dialog
}
