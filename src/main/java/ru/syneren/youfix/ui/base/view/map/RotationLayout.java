/*
 * Turns its children by 0, 90, 180 or 270 degrees. setViewRotation stores a count of quarter
 * turns, onMeasure swaps the specs for odd counts so the layout's size fits the turned content,
 * and dispatchDraw transforms the canvas before the children draw. setViewRotation itself requests
 * neither layout nor redraw, so a new value shows only at the next measure and draw.
 */
package ru.syneren.youfix.ui.base.view.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the content of a map bubble turned by a multiple of 90 degrees; turned a quarter or three
 * quarters, it measures with width and height swapped.
 */
public class RotationLayout extends FrameLayout {
    /**
     * A count of quarter turns, from 0 to 3 for inputs of -360 degrees and up.
     */
    private int rotation;

    public RotationLayout(Context context) {
        super(context);
    }

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against swapped specs and the result is swapped back: content 100
        // wide and 40 tall, turned a quarter, reports 40 by 100.
        if (rotation == 1 || rotation == 3) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Degrees in steps of 90. */
    public void setViewRotation(int degrees) {
        // Adding 360 keeps negative inputs down to -360 positive before the modulo: -90 gives
        // 270/90 = 3, 450 gives 90/90 = 1, and 100 is truncated to 1.
        rotation = ((degrees + 360) % 360) / 90;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (rotation == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // After the quarter turn, the translations move the content back inside the view's bounds.
        if (rotation == 1) {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90, getWidth() / 2, 0);
            canvas.translate(getHeight() / 2, getWidth() / 2);
        } else if (rotation == 2) {
            canvas.rotate(180, getWidth() / 2, getHeight() / 2);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(270, getWidth() / 2, 0);
            canvas.translate(getHeight() / 2, -getWidth() / 2);
        }
        super.dispatchDraw(canvas);
    }
}
