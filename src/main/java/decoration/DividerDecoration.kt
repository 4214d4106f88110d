/*
 * Draws a drawable divider under each visible item that useDecoration accepts. getItemOffsets
 * reserves the divider's intrinsic height below each such item, and onDraw paints the drawable
 * into that strip. Both decide through shouldDecorate, so the space and the drawing always cover
 * the same positions.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class DividerDecoration(
    private val divider: Drawable,
    private val useDecoration: (Int) -> Boolean,
    private val dividerPaddingStart: Int = 0,
) : RecyclerView.ItemDecoration() {

    /**
     * One Rect is reused for every child's decorated bounds, so no Rect is allocated per child
     * while drawing.
     */
    private val bounds = Rect()

    private fun drawDividers(canvas: Canvas, view: RecyclerView) {
        val save = canvas.save()
        try {
            val left: Int
            val right: Int

            // With clipToPadding, dividers stop at the padding and the canvas is clipped to the
            // padded area. Otherwise they run the full width. In both cases dividerPaddingStart is
            // added on the left.
            if (view.clipToPadding) {
                left = view.paddingLeft + dividerPaddingStart
                right = view.width - view.paddingRight
                canvas.clipRect(
                    left,
                    view.paddingTop,
                    right,
                    view.height - view.paddingBottom,
                )
            } else {
                left = dividerPaddingStart
                right = view.width
            }

            val childCount = view.childCount
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                if (shouldDecorate(child, view)) {
                    view.getDecoratedBoundsWithMargins(child, bounds)
                    // Adding translationY keeps the divider with an item while it animates. The
                    // divider fills the bottom intrinsicHeight pixels of the decorated bounds; for
                    // example, a bottom of 300 and a height of 2 give a top of 298.
                    val bottom: Int = bounds.bottom + child.translationY.roundToInt()
                    val top = bottom - divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    private fun shouldDecorate(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && useDecoration(position)
    }

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        if (shouldDecorate(view, parent)) {
            rect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            rect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, view: RecyclerView, state: RecyclerView.State) {
        if (view.layoutManager == null) {
            return
        }
        drawDividers(canvas, view)
    }
}
