/*
 * A FrameLayout that wraps a TextInputLayout and edit text inflated from a layout. It exposes
 * text, cursor, hint, error state and focus/text callbacks. The hint is recomputed on every focus
 * or text change and on error changes. It shows errorText while in error and applies a case mode
 * chosen by error, focus and emptiness. Styled attributes read in init set the case modes, input
 * options and hint. When errorOnBlur is set, a trailing '.' is completed with "0" on blur.
 */
package ru.syneren.youfix.ui.base.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import app.common.addAfterTextChangedListener
import app.util.emptyString
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import kotlin.math.min
import mx.youfix.client.R

class YoufixTextInput(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {


    /**
     * Inflated without a parent and attached in init through addView.
     */
    private val layout = inflate(context, R.layout.view_youfix_text_input, null)

    private val textInputLayout: TextInputLayout = layout.findViewById(R.id.tilYoufix)
    private val editText: AppCompatEditText = layout.findViewById(R.id.etYoufix)

    /**
     * Case modes for the unfocused, focused and error states, overridden from styled attributes in
     * init.
     */
    private var idleCase: CaseMode = defaultCase
    private var focusCase: CaseMode = defaultHintCase
    private var errorCase: CaseMode = idleCase

    var hint = emptyString()
        set(value) {
            if (value == field) return
            field = value
            updateHint()
        }

    /**
     * Only shown, as the hint, while hasError is true.
     */
    var errorText: String? = null
        set(value) {
            field = value
            if (hasError) updateHint()
        }

    var cursor: Int
        get() = editText.selectionStart
        set(value) = editText.setSelection(value)

    /**
     * Keeps the cursor clamped to the new length. E.g. a cursor at 5 with new text "12" ends at 2.
     */
    var text: String
        get() = editText.text.toString()
        set(value) {
            if (value != text) {
                val cursor = cursor
                editText.setText(value)
                this.cursor = min(cursor, value.length)
            }
        }

    /**
     * Error state is stored as a single-space error on the layout. The visible message is carried
     * by the hint instead.
     */
    var hasError: Boolean
        get() = textInputLayout.error != null
        set(value) {
            if (value == hasError) return
            textInputLayout.error = if (value) " " else null
            updateHint()
        }

    override fun hasFocus() = editText.hasFocus()

    override fun setEnabled(enabled: Boolean) {
        editText.isEnabled = enabled
    }

    private var errorOnBlur: Boolean = false

    private var onFocusChanged: ((Boolean) -> Unit)? = null
    private var onTextChanged: ((String) -> Unit)? = null

    /**
     * Listeners are bound only outside the layout editor. The typed array is recycled in finally
     * even if reading fails.
     */
    init {
        addView(layout)
        if (!isInEditMode) {
            bindEditText()
        }
        hint = emptyString()
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.YoufixTextInput,
            0, 0
        ).apply {
            try {
                idleCase = CaseMode.values()[getInt(9, defaultCase.ordinal)]
                focusCase = CaseMode.values()[getInt(8, defaultHintCase.ordinal)]
                errorCase = CaseMode.values()[getInt(7, defaultCase.ordinal)]

                // A negative value keeps the edit text's existing input type. Non-positive max
                // lines, size and length likewise leave defaults.
                getInt(6, -1).takeIf { it >= 0 }?.also {
                    editText.inputType = it
                }
                editText.isSingleLine = getBoolean(4, false)
                if (!getBoolean(11, true)) {
                    clearBackground()
                }
                editText.isSaveEnabled = getBoolean(1, false)
                getInteger(3, 0).takeIf { it > 0 }?.also {
                    editText.maxLines = it
                }
                getDimensionPixelSize(0, 0).takeIf { it > 0 }?.also {
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                }
                getInteger(5, 0).takeIf { it > 0 }?.also { maxLength ->
                    addFilter(InputFilter.LengthFilter(maxLength))
                }
                errorOnBlur = getBoolean(10, false)
                hint = (getString(2) ?: "")
                // Shows the initial hint in its given case, whatever idleCase is.
                applyHint(hint, CaseMode.NORMAL)
            } finally {
                recycle()
            }
        }
    }

    private fun bindEditText() {
        // On blur with errorOnBlur, the text may be edited, which also fires the text listener
        // before onFocusChanged runs.
        editText.setOnFocusChangeListener { _, hasFocus ->
            updateHint()
            if (!hasFocus && errorOnBlur) {
                addDigitOnFocusLost('.')

            }
            onFocusChanged?.invoke(hasFocus)
        }
        editText.addAfterTextChangedListener { _, _ ->
            updateHint()
            onTextChanged?.invoke(text)
        }
    }

    fun addFilter(filter: InputFilter) {
        editText.filters += filter
    }

    fun withEditText(block: AppCompatEditText.() -> Unit) = editText.run(block)


    fun onFocusChanged(block: ((Boolean) -> Unit)?) {
        onFocusChanged = block
    }

    fun onTextChanged(block: ((String) -> Unit)?) {
        onTextChanged = block
    }

    fun clearBackground() {
        editText.setBackgroundResource(0)
    }


    private fun updateHint() {
        // Falls back to the plain hint when not in error or when no errorText is set.
        val hint = when {
            errorText == null || !hasError -> hint
            else -> errorText
        }
        // Error wins over focus, and focus wins over text. An unfocused empty field shows NORMAL
        // case, and a filled one shows idleCase.
        val caseMode = when {
            hasError -> errorCase
            hasFocus() -> focusCase
            editText.text.isNullOrBlank() -> CaseMode.NORMAL
            else -> idleCase
        }

        applyHint(hint ?: this.hint, caseMode)
    }

    private fun applyHint(hint: String, mode: CaseMode) {
        textInputLayout.hint = when (mode) {
            CaseMode.UPPERCASE -> hint.uppercase(Locale.getDefault())
            // Lowercases the whole hint and then titlecases the first character, e.g. "FULL NAME"
            // becomes "Full name".
            CaseMode.CAPITALIZE -> hint.lowercase(Locale.getDefault()).let {
                if (it.isEmpty())
                    it
                else {
                    val char = it.first()
                    "${if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()}${it.substring(1)}"
                }
            }
            CaseMode.NORMAL -> hint
        }
    }

    private fun addDigitOnFocusLost(char: Char) {
        // E.g. "12." becomes "12.0". Empty text and other endings are left as they are.
        if (text.isNotEmpty() && text.last() == char) {
            text += "0"
        }
    }

    /**
     * When enabled while unfocused, the completion is applied at once rather than waiting for the
     * next blur.
     */
    fun setErrorOnBlur(value: Boolean) {
        errorOnBlur = value
        if (value && !hasFocus()) {
            addDigitOnFocusLost('.')
        }
    }

    companion object {
        /**
         * Both default case modes are UPPERCASE.
         */
        private val defaultCase: CaseMode = CaseMode.UPPERCASE
        private val defaultHintCase: CaseMode = defaultCase
    }

    enum class CaseMode {
        NORMAL, UPPERCASE, CAPITALIZE
    }
}
