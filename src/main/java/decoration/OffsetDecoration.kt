/*
 * Passes item offsets to a caller-supplied lambda, giving it the adapter position, the rect to
 * fill and the layout state. Views with no adapter position are skipped.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OffsetDecoration(
    private val setRectOffset: (position: Int, rect: Rect, state: RecyclerView.State) -> Unit,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION) {
            setRectOffset(position, rect, state)
        }
    }
}
