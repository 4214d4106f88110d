/*
 * Bottom-sheet action that dismisses the sheet and then runs the wrapped callback, in that order.
 */
package ru.syneren.youfix.ui.offer.card

import com.google.android.material.bottomsheet.BottomSheetDialog

private class DismissSheetThenCallback(
    private val callback: () -> Unit
) : (BottomSheetDialog) -> Unit {

    override fun invoke(sheet: BottomSheetDialog) {
        sheet.dismiss()
        callback.invoke()
    }
}
