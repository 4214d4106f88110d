/*
 * A focus-change callback that ignores both its arguments; setHintWithFocus uses it as a default.
 */
package app.common

import androidx.appcompat.widget.AppCompatEditText

object IgnoreTextFocusAlt {
    fun onFocusChange(v: AppCompatEditText, hasFocus: Boolean) = Unit
}
