package app.util

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Shows the drawable at the start of the text, at its own size. */
fun TextView.setCompoundDrawables(start: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, null, null)
}
