/*
 * Draws a bubble shape filled with a chosen colour. The mask drawable gives the shape, the fill
 * colour is painted only where the mask has pixels, and the shadow drawable is laid over the
 * result. Both inner drawables always share the bubble's bounds. The bubble reports the mask's
 * padding, so content placed inside the bubble keeps clear of its edges.
 */
package app.map.zoom;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import mx.youfix.client.R;

class BubbleDrawable extends Drawable {

    private final Drawable maskDrawable;
    private final Drawable shadowDrawable;

    private int fillColor = Color.WHITE;

    public BubbleDrawable(Resources res) {
        maskDrawable = res.getDrawable(R.drawable.amu_bubble_mask);
        shadowDrawable = res.getDrawable(R.drawable.amu_bubble_shadow);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public void draw(Canvas canvas) {
        maskDrawable.draw(canvas);
        // SRC_IN keeps the fill only where the canvas already has alpha. On a transparent canvas
        // the mask's shape therefore turns into fillColor, but anything drawn on the canvas
        // earlier is recoloured too.
        canvas.drawColor(fillColor, PorterDuff.Mode.SRC_IN);
        shadowDrawable.draw(canvas);
    }


    @Override
    public boolean getPadding(Rect padding) {
        return maskDrawable.getPadding(padding);
    }

    /**
     * Callers must not set alpha or a colour filter on this drawable, because both setAlpha and
     * setColorFilter throw UnsupportedOperationException.
     */
    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        maskDrawable.setBounds(left, top, right, bottom);
        shadowDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(Rect bounds) {
        maskDrawable.setBounds(bounds);
        shadowDrawable.setBounds(bounds);
    }
}
