package app.listing

import com.google.android.material.bottomsheet.BottomSheetDialog

/** The bottom-sheet setup under the name the sheets call it by. */
object BottomSheets {
    fun setupBottomSheet(dialog: BottomSheetDialog) = dialog.setupBottomSheet()
}
