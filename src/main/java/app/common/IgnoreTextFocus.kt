package app.common

import androidx.appcompat.widget.AppCompatEditText

/**
 * The default focus callback for setHintFromResource; it makes no change to the field.
 */
object IgnoreTextFocus {
    /** Callback invoked when the focus changes; does nothing */
    fun onFocusChange(v: AppCompatEditText, hasFocus: Boolean) = Unit
}
