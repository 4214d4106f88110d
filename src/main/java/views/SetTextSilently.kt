package views

import android.text.TextWatcher
import android.widget.EditText

/**
 * Sets the text with the watcher detached, so a text set from code does not reach the watcher.
 */
fun EditText.setTextSilently(text: CharSequence?, watcher: TextWatcher) {
    removeTextChangedListener(watcher)
    setText(text)
    addTextChangedListener(watcher)
}
