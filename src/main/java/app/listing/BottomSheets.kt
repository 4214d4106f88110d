package app.listing

import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The sheets' shared set-up, called from their show listeners.
 */
object BottomSheets {
    fun setupBottomSheet(dialog: BottomSheetDialog) = dialog.setupBottomSheet()
}
