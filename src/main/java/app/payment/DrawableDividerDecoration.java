/*
 * RecyclerView decoration that paints a drawable divider, over the items, below every laid-out
 * child except the last. Each pass resolves the drawable from its resource id. The divider spans
 * the list width minus padding and a density-based inset on each side.
 */
package app.payment;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a horizontal divider that refers to a [drawableResId].
 * The decoration spreads vertically and uses available view width
 * using the paddings for the offset.
 */
public final class DrawableDividerDecoration extends RecyclerView.ItemDecoration {
    public final int drawableResId;

    public DrawableDividerDecoration(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        // A missing resource throws instead of silently drawing nothing.
        Drawable divider = ContextCompat.getDrawable(parent.getContext(), drawableResId);

        if (divider == null) {
            throw new IllegalStateException("Drawable resource is not found");
        }

        // densityDpi / 160 is integer division done before the float conversion: 480 dpi gives 3 *
        // 12 = 36 px, and 240 dpi gives 1 * 12 = 12 px.
        float horizontalOffset = Resources.getSystem().getDisplayMetrics().densityDpi / 160 * 12;
        float dividerLeft = parent.getPaddingLeft() + horizontalOffset;
        float dividerRight = parent.getWidth() - parent.getPaddingRight() - horizontalOffset;

        int lastChildPosition = parent.getChildCount() - 1;

        // Stops before the last child, so n children get n - 1 dividers.
        for (int i = 0; i < lastChildPosition; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = null;
            Object tempLayoutParams;
            tempLayoutParams = child.getLayoutParams();
            if (tempLayoutParams instanceof RecyclerView.LayoutParams) {
                params = (RecyclerView.LayoutParams) tempLayoutParams;
            } else {
                throw new IllegalStateException();
            }

            // Each divider sits below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            int dividerTop = child.getBottom() + params.bottomMargin;

            divider.setBounds(
                    (int) dividerLeft,
                    dividerTop,
                    (int) dividerRight,
                    dividerTop + divider.getIntrinsicHeight()
            );

            divider.draw(c);
        }
    }
}
