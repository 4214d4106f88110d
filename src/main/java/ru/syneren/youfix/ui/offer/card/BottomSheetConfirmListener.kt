package ru.syneren.youfix.ui.offer.card

import com.google.android.material.bottomsheet.BottomSheetDialog as a_2

private class BottomSheetConfirmListener(private val onConfirm: () -> Unit) : (a_2) -> kotlin.Unit {
    override fun invoke(d: a_2) {
        // The sheet is dismissed before the confirm callback runs.
        d.dismiss()
        onConfirm()
    }
}
