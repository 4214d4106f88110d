/*
 * Indeterminate progress bar that, while it is being constructed, takes the circular_progress
 * drawable, tints it with the orange color resource and uses it as its spinner.
 */
package com.wellanor.sdk.ui.util.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import mx.youfix.client.R.color as ResourceColors
import mx.youfix.client.R.drawable as ResourceDrawables

class CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ProgressBar(context, attrs) {
    init {
        val color = ContextCompat.getColor(context, ResourceColors.orange)
        val originalDrawable = ContextCompat.getDrawable(context, ResourceDrawables.circular_progress)
            ?: throw IllegalArgumentException()
        val wrappedDrawable = DrawableCompat.wrap(originalDrawable)
        DrawableCompat.setTint(wrappedDrawable, color)
        indeterminateDrawable = DrawableCompat.unwrap(wrappedDrawable)
    }
}
