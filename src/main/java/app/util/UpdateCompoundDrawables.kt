package app.util

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Shows the drawable at the end of the text, at its own size; the other sides keep theirs. */
fun TextView.updateCompoundDrawables(end: Drawable?) {
    val (start, top, _, bottom) = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}
