/*
 * Wraps an inflated layout that pairs a tappable country-code label with a length-limited phone
 * input inside a TextInputLayout, and lets them act as one view. Construction inflates the layout,
 * caps the input, then reads styled attributes for the hint, the error message and the text size.
 * Callers set the code label and can listen for taps on it, for focus changes and for edits. Each
 * edit listener receives the joined number from getPhoneNumber.
 */
package ru.syneren.youfix.ui.base.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.addAfterTextChangedListener
import app.common.setHintWithFocus
import app.common.showErrorWithHint
import app.util.emptyString
import com.google.android.material.textfield.TextInputLayout
import mx.youfix.client.R
import mx.youfix.client.R.styleable as Styleable
import kotlin.math.roundToInt

class PhoneNumberTextView(
    context: Context,
    attrs: AttributeSet
): FrameLayout(context, attrs) {

    private var hint: String? = null
    private var incorrectFormatMessage: String = context.getString(R.string.phone_number_format_is_incorrect)

    private val phoneInput: AppCompatEditText
    private val phoneInputLayout: TextInputLayout
    private val chosenCodeView: TextView

    private var focusChangeListener: ((Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_auth_text_view, this, true)
            .also { view ->
                phoneInput = (view.findViewById<AppCompatEditText>(R.id.etPhoneNumber).apply {
                    // Replacing the filter array caps typed or pasted text at 10 characters and
                    // drops any filters set in the layout. A null transformation method shows the
                    // digits as typed.
                    filters = arrayOf(InputFilter.LengthFilter(PHONE_NUMBER_LENGTH))
                    transformationMethod = null
                })
                phoneInputLayout = view.findViewById(R.id.tilPhoneNumber)
                chosenCodeView = view.findViewById(R.id.tvAuthChooseCode)
            }
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(attrs, Styleable.PhoneNumberTextView, 0, 0)
        try {
            setHint(a.getString(1))
            a.getString(0)?.let {
                incorrectFormatMessage = it
            }
            // The text size falls back to 12 px when unset and also drives the code label. Padding
            // is the size times 2/7, rounded, so 14 px gives 4 px of drawable padding and end
            // margin.
            a.getDimensionPixelSize(2, 12).toFloat().let {
                val padding = (it * PADDING_RATIO).roundToInt()
                phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                chosenCodeView.run {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                    compoundDrawablePadding = padding
                    // The cast assumes the code label sits in a ConstraintLayout and throws
                    // otherwise.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginEnd = padding
                    }
                }
            }
        } finally {
            a.recycle()
        }
    }

    private fun setHint(hint: String?) {
        // Returning on an unchanged hint stops repeated calls from wiring the focus callback
        // again. The callback reads focusChangeListener only when focus changes, so a listener set
        // later still gets events.
        if (this.hint == hint)
            return
        this.hint = hint
        if (hint != null) {
            val editText = phoneInput
            phoneInputLayout.hint = hint
            editText.setHintWithFocus(phoneInputLayout, hint) { _, hasFocus ->
                focusChangeListener?.invoke(hasFocus)
            }
        } else {
            phoneInputLayout.hint = emptyString()
        }
    }

    fun setChosenCode(code: String?) {
        chosenCodeView.text = code
    }

    fun setOnCodeClickListener(listener: (String?) -> Unit) {
        chosenCodeView.setOnClickListener {
            listener(getChosenCode())
        }
    }

    fun setFocusChangeListener(listener: ((Boolean) -> Unit)?) {
        this.focusChangeListener = listener
    }

    fun getChosenCode(): String? = chosenCodeView.text?.toString()

    /**
     * Joins the code and the typed text with no separator: code "+1" and input "234" give "+1234".
     * A null code or blank input yields null.
     */
    fun getPhoneNumber(): String? {
        val fullNumber = getChosenCode()?.let { code ->
            phoneInput.text?.run { toString().takeIf { it.isNotBlank() }?.let { code + it } }
        }
        return fullNumber
    }

    fun setOnPhoneNumberChangeListener(listener: (String?) -> Unit) {
        phoneInput.addAfterTextChangedListener { _, _ ->
            listener(getPhoneNumber())
        }
    }

    /**
     * With no argument, the format message is passed on. A null argument becomes an empty string
     * before it reaches showErrorWithHint along with the stored hint.
     */
    fun setPhoneNumber(number: String? = incorrectFormatMessage) {
        phoneInput.showErrorWithHint(phoneInputLayout, number.orEmpty(), false, hint)
    }

    companion object {
        private const val PHONE_NUMBER_LENGTH = 10
        private const val PADDING_RATIO = 2f / 7f
    }

}
