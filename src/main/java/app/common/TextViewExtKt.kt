/*
 * Text watcher helpers. addAfterTextChangedListener passes each callback its own watcher, so the
 * callback can unregister itself. setTextIfChanged writes a value without notifying the given
 * watcher.
 */
package app.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.ui.widgets.TextChangeWatcher

fun TextView.addAfterTextChangedListener(
    listener: (Editable, TextWatcher) -> Unit
): TextWatcher {
    return object : TextChangeWatcher {
        override fun afterTextChanged(editable: Editable) {
            listener(editable, this)
        }
    }.also { addTextChangedListener(it) }
}

fun EditText.setTextIfChanged(value: String?, watcher: TextWatcher) {
    // Blank text counts as null, so a null value leaves a blank field untouched.
    val current = text.toString().takeIf { it.isNotBlank() }
    if (current == value) return
    removeTextChangedListener(watcher)
    // Clearing and appending edits the existing Editable while the watcher is detached.
    text.clear()
    value?.let { text.append(it) }
    addTextChangedListener(watcher)
}
