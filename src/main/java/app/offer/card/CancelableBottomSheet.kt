/*
 * Builds, without showing, a bottom sheet whose only button dismisses it; setupBottomSheet is
 * called from the cancel listener, so it runs when the user cancels the sheet, not when it opens.
 */
package app.offer.card

import android.content.Context
import android.view.LayoutInflater
import app.listing.setupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.VerificationLevelBottomSheetBinding

internal fun cancelableBottomSheet(context: Context): BottomSheetDialog {
  val dialog = BottomSheetDialog(context)
  val binding = VerificationLevelBottomSheetBinding.inflate(LayoutInflater.from(context))
  with(binding) {
    btnAction.setOnClickListener { dialog.dismiss() }
  }
  dialog.setContentView(binding.root)
  dialog.setOnCancelListener {
    dialog.setupBottomSheet()
  }
  return dialog
}
