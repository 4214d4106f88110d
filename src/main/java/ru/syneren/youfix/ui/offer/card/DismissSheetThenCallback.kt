package ru.syneren.youfix.ui.offer.card

import com.google.android.material.bottomsheet.BottomSheetDialog as a_2

private class DismissSheetThenCallback(
    private val callback: () -> Unit
) : (a_2) -> Unit {

    /**
     * The sheet is dismissed before the callback runs, so the callback always sees it closed.
     */
    override fun invoke(sheet: a_2) {
        sheet.dismiss()
        callback.invoke()
    }
}
