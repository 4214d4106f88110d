/*
 * Draws a two-label track with a thumb label that slides over it to show an on or off state.
 * Construction inflates the layout, reads styled attributes into fields, and then applyStyles
 * pushes them onto the views and places the thumb without animation. Taps on the track or the
 * thumb do not flip the state. They only report the current checked value to onCheckedListener, so
 * the caller must assign checked. That setter swaps the thumb text at once and then animates the
 * thumb's start margin.
 */
package ru.syneren.youfix.ui.base.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.getResourceIdOrThrow
import app.util.emptyString
import mx.youfix.client.R
import mx.youfix.client.R.styleable as Styleable
import kotlin.math.roundToInt

class SimpleTextSwitch(
    context: Context,
    attrs: AttributeSet
): FrameLayout(context, attrs) {

    private val trackContainer: ConstraintLayout
    private val offLabel: TextView
    private val onLabel: TextView
    private val thumb: TextView

    private var trackBackground: Drawable? = null
    private var thumbBackground: Drawable? = null
    private var trackTextColor: ColorStateList? = null
    private var thumbTextColor: ColorStateList? = null

    private var animator: ValueAnimator? = null
    private var position = 0f
    private val animationDuration = 250L

    var checked: Boolean = false
        set(value) {
            field = value
            updateThumbText()
            animateToChecked()
        }

    private var offText = emptyString()
    private var onText = emptyString()

    private var horizontalPadding = 0
    private var verticalPadding = 0
    private var fontResId: Int? = null
    private var textSize: Int? = null
    private var trackPadding = 0

    var onCheckedListener: ((Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.text_switch, this, true)
            .also {
                trackContainer = it.findViewById(R.id.clTrackContainer)
                offLabel = it.findViewById(R.id.tvTrackOff)
                onLabel = it.findViewById(R.id.tvTrackOn)
                thumb = it.findViewById(R.id.tvThumb)
            }
        trackContainer.setOnClickListener { onCheckedListener?.invoke(checked) }
        thumb.setOnClickListener { onCheckedListener?.invoke(checked) }
        readAttributes(context, attrs)
        applyStyles()
    }

    /**
     * A started animator is ended first, which jumps it to its target and updates position. For
     * example, switching to checked and back mid-run snaps to 1 and then animates from 1 to 0.
     * Each run lasts 250 ms.
     */
    private fun animateToChecked() {
        animator?.apply {
            if (isStarted) {
                end()
                animator = null
            }
        }
        val targetPosition = if (checked) 1f else 0f
        animator = ValueAnimator.ofFloat(position, targetPosition).apply {
            duration = animationDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                setAnimationPosition(it.animatedValue as Float)
            }
            // The start is posted to the view's message queue, so it runs after the current call
            // returns rather than inside the setter.
            post { start() }
        }
    }

    /**
     * Any style left null keeps what the inflated layout defines. Label texts, paddings, the thumb
     * text and the thumb position are always set.
     */
    private fun applyStyles() {
        trackBackground?.let { trackContainer.background = it }
        thumbBackground?.let { thumb.background = it }
        fontResId?.let { resId ->
            val typeface = ResourcesCompat.getFont(context, resId)
            if (typeface != null) {
                offLabel.typeface = typeface
                onLabel.typeface = typeface
                thumb.typeface = typeface
            }
        }
        textSize?.let { px ->
            offLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
            onLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
            thumb.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
        }
        trackTextColor?.apply {
            offLabel.setTextColor(this)
            onLabel.setTextColor(this)
        }
        thumbTextColor?.let { thumb.setTextColor(it) }
        offLabel.text = offText
        onLabel.text = onText
        listOf(offLabel, onLabel, thumb).forEach {
            it.setPaddingRelative(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
        }
        trackContainer.setPadding(
            trackPadding, trackPadding, trackPadding, trackPadding
        )
        updateThumbText()
        snapToChecked()
    }

    private fun updateThumbText() {
        thumb.text = if (checked) onText else offText
    }

    private fun snapToChecked() {
        setAnimationPosition(if (checked) 1f else 0f)
    }

    /**
     * Attributes are read by index. Absent drawables and colors stay null, absent texts become
     * empty and absent paddings become 0.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, Styleable.SimpleTextSwitch)
        try {
            trackBackground = attributes.getDrawable(10)
            thumbBackground = attributes.getDrawable(7)
            try {
                // getResourceIdOrThrow throws IllegalArgumentException when the attribute has no
                // value. Catching it leaves fontResId null, so applyStyles skips the font.
                fontResId = attributes.getResourceIdOrThrow(0)
            } catch (e: IllegalArgumentException) {
                // the font attribute is optional
            }
            trackTextColor = attributes.getColorStateList(11)
            thumbTextColor = attributes.getColorStateList(9)
            onText = attributes.getString(3)
                ?: ""
            offText = attributes.getString(2)
                ?: ""
            horizontalPadding = attributes.getDimensionPixelOffset(4, 0)
            verticalPadding = attributes.getDimensionPixelOffset(5, 0)
            trackPadding = attributes.getDimensionPixelOffset(8, 0)
            // Stays null when the attribute is absent, so the layout's text size is kept.
            textSize = if (attributes.hasValue(6)) attributes.getDimensionPixelSize(6, 0) else null
        } finally {
            attributes.recycle()
        }
    }


    /**
     * The position scales the thumb's own width into its start margin: a 120 px thumb at 0.5 gets
     * a 60 px margin, and at 1 it sits one thumb width from the start. The other margins are
     * written back unchanged. Reassigning layoutParams makes the new margin take effect.
     */
    private fun setAnimationPosition(value: Float) {
        position = value
        val offset = (thumb.width * value).roundToInt()
        val lp = thumb.layoutParams as ViewGroup.MarginLayoutParams
        val keepTop = lp.topMargin
        val keepEnd = lp.marginEnd
        val keepBottom = lp.bottomMargin
        lp.marginStart = offset
        lp.topMargin = keepTop
        lp.marginEnd = keepEnd
        lp.bottomMargin = keepBottom
        thumb.layoutParams = lp
    }
}
