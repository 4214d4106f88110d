/*
 * Copies a per-position Rect from getOffset into the item offsets and skips views with no adapter
 * position. getOffset must return non-null for every bound position, or the !! throws a
 * NullPointerException.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OffsetProviderDecoration(
    private val getOffset: (Int) -> Rect?,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(rect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        rect.set(getOffset(position)!!)
    }
}
