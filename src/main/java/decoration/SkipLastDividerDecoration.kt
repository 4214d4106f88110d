/*
 * Extends the platform divider decoration so that the adapter's last item gets empty offsets.
 * Every other item gets the inherited offsets, and so does every item when there is no adapter.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SkipLastDividerDecoration(context: Context, orientation: Int) :
    androidx.recyclerview.widget.DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val itemCount = parent.adapter?.itemCount
        if (itemCount != null && parent.getChildAdapterPosition(view) == itemCount - 1) {
            rect.setEmpty()
        } else {
            super.getItemOffsets(rect, view, parent, state)
        }
    }
}
