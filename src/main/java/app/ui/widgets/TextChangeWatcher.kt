package app.ui.widgets

import android.text.TextWatcher

/**
 * Interface definition for a callback to be invoked when the text of an EditText is changed
 */
interface TextChangeWatcher : TextWatcher {

    /**
     * Empty default so implementers only need to override afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Ничего не делать */
    }

    /**
     * Empty default; text edits are handled only after the change is applied.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* Ничего не делать */
    }
}
