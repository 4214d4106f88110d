/*
 * Inflates a row layout holding a text label and a trailing image, and fills both from styled
 * attributes. Callers can later replace the label text and set the trailing image's icon,
 * visibility and click action.
 */
package ru.syneren.youfix.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.util.setCompoundDrawables
import mx.youfix.client.R
import mx.youfix.client.R.styleable as Styleable

class ProfileButton(
    context: Context,
    attrs: AttributeSet
): FrameLayout(context, attrs) {

    private val buttonText: TextView
    private val rightImage: ImageView

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_profile_button, this, true).also { view ->
            buttonText = view.findViewById(R.id.tvButtonText)
            rightImage = view.findViewById(R.id.ivRightButtonDrawable)
        }
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, Styleable.ProfileButton).apply {
            try {
                // A missing text attribute gives an empty label. The start drawable is applied
                // only when present, but the trailing image is set even when its attribute is
                // absent, which leaves it empty.
                buttonText.text = getString(2) ?: ""
                getDrawable(0)?.let {
                    buttonText.setCompoundDrawables(it)
                }
                getDrawable(1).let {
                    rightImage.setImageDrawable(it)
                }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Called with defaults, it hides the image and clears its click listener. A null image keeps
     * the drawable already shown.
     */
    fun setRightButton(@DrawableRes image: Int? = null, isVisible: Boolean = false, onClick: (() -> Unit)? = null) {
        with(rightImage) {
            visibility = if (isVisible) View.VISIBLE else View.GONE
            image?.let {
                setImageResource(it)
            }
            val listener = onClick
                ?.let { click -> { _: View -> click() } }
            setOnClickListener(listener)
        }
    }

    fun getRightImageView(): ImageView = rightImage

    fun setText(resId: Int) {
        buttonText.text = context.getString(resId)
    }
}
