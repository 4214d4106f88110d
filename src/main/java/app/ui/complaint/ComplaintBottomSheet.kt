/*
 * Builds a bottom sheet dialog whose content is the complaint-sent layout; its action button
 * dismisses the sheet, and the caller is left to show the returned dialog.
 */
package app.ui.complaint

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.ComplaintSentBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class ComplaintBottomSheet() {

    companion object {
        fun createSheet(context: Context): BottomSheetDialog =
            BottomSheetDialog(context)
                .also { sheet ->
                    ComplaintSentBinding.inflate(LayoutInflater.from(context)).let { binding ->
                        binding.btnAction.setOnClickListener { onCloseClick(sheet, it) }
                        sheet.setContentView(binding.root)
                    }
                }

        private fun onCloseClick(sheet: BottomSheetDialog, view: View) {
            sheet.dismiss()
        }
    }
}
