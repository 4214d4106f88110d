/*
 * Manages the hints and error states of edit fields inside a TextInputLayout. A hint is shown in
 * uppercase while its field has focus. When the field loses focus while empty and not in error,
 * the hint is passed through a transform such as sentence casing. The showError functions put the
 * layout into error state with a blank message and an uppercase hint, and can swap in another hint
 * on the next edit.
 */
package app.common

import android.content.Context
import android.content.res.ColorStateList
import android.view.MotionEvent
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.youfix.client.R
import java.util.Locale

fun String.optionalHintText(context: Context): String {
    return context.getString(R.string.optional_hint_format, this)
}

/**
 * For example, "Name" becomes "Name *".
 */
fun String.appendRequiredMark(): String = "$this *"

fun AppCompatEditText.preventParentInterceptOnTouch() {
    // Each touch stops the parent from intercepting until the finger lifts. Returning false leaves
    // normal text handling to the field.
    this.setOnTouchListener { view, event ->
        view.parent.requestDisallowInterceptTouchEvent(true)
        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            view.parent.requestDisallowInterceptTouchEvent(false)
        }
        return@setOnTouchListener false
    }
}

/** hintにフォーカス状態を同期する */
fun AppCompatEditText.setHintFromResource(
    inputLayout: TextInputLayout,
    @StringRes stringRes: Int,
    onHintTransformed: (String) -> String = CapitalizeHint,
    onFocusChanged: (AppCompatEditText, Boolean) -> Unit = IgnoreTextFocus::onFocusChange
): AppCompatEditText {
    // This overload uses CapitalizeHint and the no-op IgnoreTextFocus as defaults instead of
    // setHintWithFocus's own defaults.
    return setHintWithFocus(inputLayout, context.getString(stringRes), onHintTransformed, onFocusChanged)
}

fun AppCompatEditText.setHintWithFocus(
    inputLayout: TextInputLayout,
    hint: String,
    onHintTransformed: (String) -> String = CapitalizeLabel,
    onFocusChanged: (AppCompatEditText, Boolean) -> Unit = IgnoreTextFocusAlt::onFocusChange
): AppCompatEditText {
    val upperCaseHint = hint.uppercase(Locale.getDefault())
    // The hint starts in uppercase only if the field already has focus.
    inputLayout.hint = if (hasFocus()) upperCaseHint else hint
    // This replaces any focus listener already set on the field.
    setOnFocusChangeListener { _, hasFocus ->
        onFocusChanged(this, hasFocus)
        if (hasFocus) {
            inputLayout.hint = upperCaseHint
            // Gaining focus clears an error state set by the showError functions.
            inputLayout.isErrorEnabled = false
        } else {
            // A filled field, or one in error, keeps the uppercase hint. For example, leaving an
            // empty field whose hint is "EMAIL" turns the hint into "Email" through
            // CapitalizeHint.
            if (this.text.isNullOrEmpty() && !inputLayout.isErrorEnabled) {
                inputLayout.hint = inputLayout.hint?.let { onHintTransformed(it.toString()) }
            }
        }
    }
    return this
}

fun AppCompatEditText.showError(inputLayout: TextInputLayout, @StringRes stringRes: Int, onTextEntry: Boolean = true) {
    showErrorWithHint(inputLayout, this.context.getString(stringRes), onTextEntry)
}



fun AppCompatEditText.showError(inputLayout: TextInputLayout, errorString: String) {
    // Unlike the resource overload, which clears focus by default, this overload keeps focus.
    this.showErrorWithHint(inputLayout, errorString, false)
}

fun AppCompatEditText.showErrorWithHint(inputLayout: TextInputLayout, hint: String, onTextEntry: Boolean = true, errorHint: String? = null) {
    // Error is enabled first so that the blur caused by clearFocus leaves the hint untransformed
    // in the focus listener.
    inputLayout.isErrorEnabled = true
    if (onTextEntry) this.clearFocus()
    // A single space as the error text turns on error styling without showing a message.
    inputLayout.error = " "
    // The space is set before any watcher is added, so it cannot fire the errorHint watcher.
    if (this.text.isNullOrBlank()) this.setText(" ")
    inputLayout.hint = hint.uppercase(Locale.getDefault())
    // On the next edit, the watcher leaves error state and shows errorHint instead.
    errorHint?.let { errorHint ->
        this.addAfterTextChangedListener { _, watcher ->
            inputLayout.isErrorEnabled = false
            inputLayout.hint = errorHint
            // remove the watcher after the current callback returns
            post { this.removeTextChangedListener(watcher) }
        }
    }
}

fun AppCompatEditText.showErrorWithHintColor(inputLayout: TextInputLayout, hint: String, onTextEntry: Boolean = true, errorHint: String? = null) {
    inputLayout.isErrorEnabled = true
    if (onTextEntry) this.clearFocus()
    inputLayout.error = " "
    if (this.text.isNullOrBlank()) this.setText(" ")
    inputLayout.hint = hint.uppercase(Locale.getDefault())
    // An empty state set matches every state, so the hint stays red-orange whether or not the
    // field has focus.
    val colorStateList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(ContextCompat.getColor(inputLayout.context, R.color.red_orange)))
    inputLayout.setHintTextColor(colorStateList)
    errorHint?.let { errorHint ->
        this.addAfterTextChangedListener { _, watcher ->
            inputLayout.isErrorEnabled = false
            inputLayout.hint = errorHint
            // remove the watcher after the current callback returns
            post { this.removeTextChangedListener(watcher) }
        }
    }
}
