/*
 * Edit text with an end icon that can become a password visibility toggle. A plain icon goes
 * through setEndIcon and applyEndIcon, which also widen the input's end padding to fit it. Once
 * both password icons exist, setupPasswordToggle takes the icon over, and each tap runs
 * togglePasswordVisibility to swap the icon and the input type. The passwordHidden flag picks
 * which branch the next toggle takes.
 */
package com.wellanor.ui_kit

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import androidx.core.content.ContextCompat

class WellanorEditTextIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrRes: Int = 0
): WellanorEditText(context, attrs, defAttrRes) {
    /**
     * Toggle state, flipped on each [togglePasswordVisibility] call
     */
    private var passwordHidden = true
    /**
     * The toggle needs both icons; with either one missing, the end icon acts as a plain icon.
     */
    private val passwordIconsIsReady get() = (passwordDrawableOn != null && passwordDrawableOff != null)

    init {
        setEndIcon(endDrawable)
        setIconPadding(drawablePadding)
        setupPasswordToggle()
    }

    /**
     * Attempts to assign an icon, but only if the password icons have not been assigned before.
     */
    fun setEndIcon(icon: Drawable?) {
        // While the toggle is active a plain icon request is dropped, so it cannot replace the
        // password icon.
        if (passwordIconsIsReady) return

        endImageView?.apply {
            setBackgroundResource(0)
            setOnClickListener(null)
        }
        endDrawable = icon
        applyEndIcon(icon)
    }

    /**
     * Ripple effect
     */
    private fun setRippleEffect(imageView: ImageView) {
        val typedValue = TypedValue()
        imageView.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            typedValue,
            true
        )
        imageView.setBackgroundResource(typedValue.resourceId)
    }

    /**
     * Stores and shows the end icon, hiding the view when there is none.
     */
    fun applyEndIcon(icon: Drawable?) {
        endDrawable = icon
        endImageView?.apply {
            setImageDrawable(icon)
            if(icon != null) visibility = VISIBLE
            else visibility = GONE
        }
        updateInputPadding()
    }

    /**
     * Input padding updated using drawing sizes
     */
    fun updateInputPadding() {
        val iconWidth = endImageView?.drawable?.intrinsicWidth ?: 0
        // Padding sits on both sides of the icon: padding 8 and an icon 24 wide give an end
        // padding of 40. With no icon the end padding is 16, as the width falls back to 0.
        val extraPadding = drawablePadding + iconWidth + drawablePadding
        input.setPadding(
            input.paddingLeft,
            input.paddingTop,
            extraPadding,
            input.paddingBottom
        )
    }

    /**
     * Initializing the password icons logic using toggle visibility
     */
    fun setupPasswordToggle() {
        if (!passwordIconsIsReady) {
            endImageView?.setOnClickListener(null)
            return
        }
        // Runs one toggle at once so the icon and input type match the state. Starting from
        // passwordHidden true, it shows passwordDrawableOff, applies the password variation and
        // leaves the flag false, so the first tap reveals the text. Each later call made while
        // both icons are set flips the state again.
        togglePasswordVisibility()
        endImageView?.let { setRippleEffect(it) }
        endImageView?.setOnClickListener { togglePasswordVisibility() }
    }

    /**
     * Automatic icon switching logic
     */
    fun togglePasswordVisibility() {
        val newIcon: Drawable?
        if (passwordHidden) newIcon = passwordDrawableOff
        else newIcon = passwordDrawableOn
        applyEndIcon(newIcon)
        // The variation is OR-ed onto textType, not onto the current inputType, so bits from
        // earlier toggles do not pile up. textType values other than 1 and 2 are written back
        // unchanged.
        val currentInputType = textType
        val showPass = !passwordHidden
        var modifiedInputType = currentInputType

        when (currentInputType) {
            1 -> {
                modifiedInputType = modifiedInputType or if (showPass) {
                    InputType.TYPE_NUMBER_VARIATION_NORMAL or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }
            2 -> {
                modifiedInputType = modifiedInputType or if (showPass) {
                    InputType.TYPE_NUMBER_VARIATION_NORMAL
                } else {
                    InputType.TYPE_NUMBER_VARIATION_PASSWORD
                }
            }
        }

        input.inputType = modifiedInputType
        // Puts the cursor back at the end of the text after the input type is replaced.
        input.setSelection(input.text.length)
        passwordHidden = !passwordHidden
    }

    // region Public setters

    /**
     * Resource variant of [setEndIcon]; 0 clears the icon.
     */
    fun setEndIcon(iconRes: Int) {
        setEndIcon(
            if (iconRes == 0) null
            else ContextCompat.getDrawable(context, iconRes)
        )
    }

    /**
     * Same padding on all sides.
     * Update calls [updateInputPadding]
     */
    fun setIconPadding(padding: Int) {
        drawablePadding = padding
        endImageView?.setPadding(padding, padding, padding, padding)
        updateInputPadding()
    }

    /**
     * Public password setters. Update calls [setupPasswordToggle]
     */
    fun setPasswordOffIcon(icon: Drawable?) {
        passwordDrawableOff = icon
        setupPasswordToggle()
    }

    fun setPasswordOnIcon(icon: Drawable?) {
        passwordDrawableOn = icon
        setupPasswordToggle()
    }

    // endregion
}
