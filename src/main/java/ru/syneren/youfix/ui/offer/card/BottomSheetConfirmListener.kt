/*
 * Bottom-sheet callback that closes the sheet first and only then runs the confirm action it was
 * given.
 */
package ru.syneren.youfix.ui.offer.card

import com.google.android.material.bottomsheet.BottomSheetDialog

private class BottomSheetConfirmListener(private val onConfirm: () -> Unit) : (BottomSheetDialog) -> kotlin.Unit {
    override fun invoke(d: BottomSheetDialog) {
        d.dismiss()
        onConfirm()
    }
}
