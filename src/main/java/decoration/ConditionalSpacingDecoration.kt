/*
 * Adds fixed pixel spacing around RecyclerView items, but only at positions the useDecoration
 * predicate accepts; other positions keep the rect as the base class left it. Dimension resources
 * are turned into pixels once, at construction.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class ConditionalSpacingDecoration(
    context: Context,
    @DimenRes verticalOffset: Int? = null,
    @DimenRes horizontalOffset: Int? = null,
    @DimenRes firstOffset: Int? = null,
    @DimenRes lastOffset: Int? = null,
    private val useDecoration: (Int) -> Boolean = { true },
) : RecyclerView.ItemDecoration() {

    private val horizontalOffset =
        horizontalOffset?.let { context.resources.getDimensionPixelSize(it) } ?: 0
    private val verticalOffset =
        verticalOffset?.let { context.resources.getDimensionPixelSize(it) } ?: 0
    // When no first or last resource is given, the end gap is twice the vertical offset. For
    // example, an 8px vertical offset gives a 16px gap above item 0. Here this.verticalOffset is
    // the pixel field, not the resource id.
    private val firstOffset =
        firstOffset?.let { context.resources.getDimensionPixelSize(it) } ?: this.verticalOffset * 2
    private val lastOffset =
        lastOffset?.let { context.resources.getDimensionPixelSize(it) } ?: this.verticalOffset * 2

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(rect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (!useDecoration(position)) {
            return
        }

        val itemCount = parent.adapter?.itemCount
        // The position 0 branch is tested first, so a list with one item gets the first-item
        // insets and never lastOffset. With no adapter, itemCount is null and the last branch
        // never matches.
        when (position) {
            0 -> {
                rect.set(horizontalOffset, firstOffset, horizontalOffset, verticalOffset)
            }
            itemCount?.minus(1) -> {
                rect.set(horizontalOffset, verticalOffset, horizontalOffset, lastOffset)
            }
            else -> {
                rect.set(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset)
            }
        }
    }
}
