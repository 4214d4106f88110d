package com.wellanor.ui_kit

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The payment screens' text field: an [input] with an optional icon ([endImageView]) at its end.
 * [textType] tells the input's kind: 1 text, 2 number (the password toggle of [WellanorEditTextIcon] keys on it).
 */
open class WellanorEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrRes: Int = 0
) : FrameLayout(context, attrs, defAttrRes) {
    val input: EditText = EditText(context)
    var endImageView: ImageView? = ImageView(context)
    var endDrawable: Drawable? = null
    var drawablePadding: Int = 0
    var passwordDrawableOn: Drawable? = null
    var passwordDrawableOff: Drawable? = null
    val textType: Int
        get() = if (input.inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_NUMBER) 2 else 1

    init {
        input.id = generateViewId()
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(endImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        // The layout's android:hint is the input's hint (what the field takes).
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint)).apply { input.hint = getText(0); recycle() }
    }

    fun addWatcher(watcher: TextWatcher) = input.addTextChangedListener(watcher)

    /** The text typed into [input]. */
    var text: String
        get() = input.text.toString()
        set(value) = input.setText(value)

    /** Marks the input as wrong, with [message] beside it (an empty one leaves just the mark). */
    fun showError(message: String) {
        input.error = message
    }

    fun hideError() {
        input.error = null
    }
}
