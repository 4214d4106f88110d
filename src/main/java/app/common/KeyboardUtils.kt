package app.common

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Soft keyboard helpers for a screen's window.
 */
object KeyboardUtils {
    /** Hides the keyboard from whichever view of the activity holds the focus, or its window. */
    fun hide(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: View(activity)
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
