/*
 * A function object that takes an edit text and a validity flag and ignores both.
 */
package ru.syneren.youfix.ui.topup.subscription

import androidx.appcompat.widget.AppCompatEditText

private object EmptyEditTextAction : (AppCompatEditText, Boolean) -> Unit {
    operator override fun invoke(editText: AppCompatEditText, isValid: Boolean) {
        // Intentionally does nothing.
    }
}
