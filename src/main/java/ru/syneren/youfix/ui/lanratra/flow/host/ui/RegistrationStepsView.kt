/*
 * Draws a row of three registration step markers across the view's width. Steps before the current
 * one use the passed-step icon, the current step uses the current-step icon, and later steps are
 * plain circles in the next-step color. onMeasure sizes the view and caches the circle center line
 * and the horizontal centers, which onDraw reads. Nothing is drawn until a measure pass with
 * nonzero width has run. setCurrentStep only stores the index and invalidates the view.
 */
package ru.syneren.youfix.ui.lanratra.flow.host.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.util.dpToPx
import mx.youfix.client.R

class RegistrationStepsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    private val nextStepColor: Int = ContextCompat.getColor(context, R.color.executor_reg_next_step_color)

    private val passedStepBitmap: Bitmap? = ContextCompat.getDrawable(context, R.drawable.ic_reg_passed_step)?.toBitmap()
    private val currentStepBitmap: Bitmap? = ContextCompat.getDrawable(context, R.drawable.ic_reg_current_step)?.toBitmap()
    private val stepCount = 3
    private var currentStep: Int = 0
    private var previousStep: Int = currentStep
    private var firstDraw = true

    /**
     * The marker radius comes from the passed-step icon's width, so the pending circles match the
     * bitmaps in size; measuring and centering both depend on it.
     */
    private val circleRadius = passedStepBitmap!!.width / 2
    private val stepSpacing = context.dpToPx(8)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun drawPassedStep(canvas: Canvas?, top: Float, left: Float) {
        passedStepBitmap
            ?.let { canvas?.drawBitmap(it, top, left, paint) }
    }

    private fun drawPendingStep(canvas: Canvas?, top: Float, left: Float) {

        paint.color = nextStepColor
        canvas?.drawCircle(top, left, circleRadius.toFloat(), paint)

    }

    private fun drawCurrentStep(canvas: Canvas?, top: Float, left: Float) {
        currentStepBitmap
            ?.let { canvas?.drawBitmap(it, top, left, paint) }
    }

    /**
     * Bitmaps are placed by their top-left corner, so the passed and current markers are shifted
     * back by the radius to center them on (x, circleY). The pending circle is drawn from its
     * center and needs no shift.
     */
    private fun drawStep(canvas: Canvas?, index: Int, currentStep: Int, stepPositions: IntArray, circleY: Int) {
        when {
            index == currentStep -> {
                drawCurrentStep(canvas, stepPositions[index] - circleRadius.toFloat(), circleY - circleRadius.toFloat())
            }
            index < currentStep -> {
                drawPassedStep(canvas, stepPositions[index] - circleRadius.toFloat(), circleY - circleRadius.toFloat())
            }
            else -> {
                drawPendingStep(canvas, stepPositions[index].toFloat(), circleY.toFloat())
            }
        }
    }

    /**
     * Any index is accepted: a value of 3 or more draws every step as passed, and a negative value
     * draws every step as pending.
     */
    fun setCurrentStep(step: Int) {
        previousStep = currentStep
        currentStep = step
        invalidate()
    }

    /**
     * The first and last centers sit one radius inside the padding, and the steps between them are
     * spaced evenly using integer division. For 3 steps, radius 12, no padding and width 300, the
     * centers are 12, 12 + (288 - 12) / 2 = 150, and 288.
     */
    private fun computeStepPositions(stepsCount: Int): IntArray {
        val ld = stepsCount - 1
        val stepPositions = IntArray(stepsCount)
        if (stepsCount == 0) return stepPositions

        stepPositions[0] = paddingLeft + circleRadius // 1st circle x
        if (stepsCount == 1) return stepPositions

        stepPositions[ld] = measuredWidth - paddingRight - circleRadius // last circle x
        if (stepsCount < 3) return stepPositions

        val step = (stepPositions[ld] - stepPositions[0]) / ld
        for (i in 1 until ld) stepPositions[i] = stepPositions[i - 1] + step

        return stepPositions
    }

    private var stepPositions: IntArray? = null
    private var circleY: Int? = null

    /**
     * Reads the measured size, so it must run after setMeasuredDimension.
     */
    private fun updateLayout(stepsCount: Int) {
        circleY = getCircleY()
        stepPositions = computeStepPositions(stepsCount)
    }

    override fun onDraw(canvas: Canvas?) {
        if (height == 0) return
        if (stepCount == 0) return

        for (i in 0 until stepCount) {
            // Stays null until onMeasure has called updateLayout; until then the draw exits
            // without drawing anything.
            val stepPositions = stepPositions ?: return
            val circleY = circleY ?: return
            drawStep(canvas, i, currentStep, stepPositions, circleY)
        }

        if (firstDraw) {
            firstDraw = false
        }
    }

    /**
     * The desired height is the vertical padding plus one marker diameter. AT_MOST caps it at the
     * parent's limit, EXACTLY uses the parent's size, and any other mode keeps the desired height.
     */
    private fun measureHeight(heightMeasureSpec: Int): Int {
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var height = paddingTop + paddingBottom + 2 * circleRadius
        height = when (heightMode) {
            MeasureSpec.AT_MOST -> {
                height.coerceAtMost(heightSize)
            }
            MeasureSpec.EXACTLY -> {
                heightSize
            }
            else -> {
                height
            }
        }
        return height
    }

    /**
     * This is the vertical center of the padded area: a height of 40 with top padding 4 and bottom
     * padding 8 gives (40 - 12) / 2 + 4 = 18.
     */
    private fun getCircleY(): Int {
        return (measuredHeight - paddingTop - paddingBottom) / 2 + paddingTop
    }

    private fun measureWidth(widthSize: Int, widthMeasureSpec: Int): Int {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var measuredWidth = paddingStart + paddingEnd + 2 * circleRadius * stepCount + stepSpacing * stepCount - 1
        measuredWidth = when (widthMode) {
            MeasureSpec.AT_MOST -> {
                measuredWidth.coerceAtMost(widthSize)
            }
            MeasureSpec.EXACTLY -> {
                widthSize
            }
            else -> {
                measuredWidth
            }
        }
        return measuredWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // With no steps or no width, the view measures to zero height and skips updateLayout, so
        // the cached positions stay as they were.
        if (stepCount == 0) {
            setMeasuredDimension(widthSize, 0)
            return
        }

        if (widthSize == 0) {
            setMeasuredDimension(widthSize, 0)
            return
        }

        val resultHeight = measureHeight(heightMeasureSpec)
        val resultWidth = measureWidth(widthSize, widthMeasureSpec)

        setMeasuredDimension(resultWidth, resultHeight)
        updateLayout(stepCount)
    }
}
