/*
 * Gives every item the same pixel spacing on all sides, resolved once from dimension resources,
 * with wider gaps at the two ends. The first item's left inset uses firstOffset and the last
 * item's right inset uses lastOffset; both default to twice the vertical offset.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(
    context: Context,
    @DimenRes verticalOffset: Int? = null,
    @DimenRes horizontalOffset: Int? = null,
    @DimenRes firstOffset: Int? = null,
    @DimenRes lastOffset: Int? = null,
) : RecyclerView.ItemDecoration() {

    private var horizontalOffset =
        horizontalOffset?.let { context.resources.getDimensionPixelSize(it) } ?: 0
    private var verticalOffset =
        verticalOffset?.let { context.resources.getDimensionPixelSize(it) } ?: 0
    private var firstOffset =
        firstOffset?.let { context.resources.getDimensionPixelSize(it) } ?: this.verticalOffset * 2
    private var lastOffset =
        lastOffset?.let { context.resources.getDimensionPixelSize(it) } ?: this.verticalOffset * 2

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(rect, view, parent, state)
        val itemCount = parent.adapter?.itemCount
        // For example, with five items, position 0 gets firstOffset on the left and position 4
        // gets lastOffset on the right. Positions 1 to 3 get the plain offsets.
        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                rect.set(firstOffset, verticalOffset, horizontalOffset, verticalOffset)
            }
            itemCount?.minus(1) -> {
                rect.set(horizontalOffset, verticalOffset, lastOffset, verticalOffset)
            }
            else -> {
                rect.set(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset)
            }
        }
    }
}
