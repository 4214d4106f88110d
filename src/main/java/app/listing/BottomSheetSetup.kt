package app.listing

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens a shown bottom sheet at its full height, so that it never rests half collapsed. */
fun BottomSheetDialog.setupBottomSheet() {
    behavior.skipCollapsed = true
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}

/** The same setup under the name its callers use: BottomSheets.setupBottomSheet(dialog). */
object BottomSheets {
    fun setupBottomSheet(dialog: BottomSheetDialog) = dialog.setupBottomSheet()
}
