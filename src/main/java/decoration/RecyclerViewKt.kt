/*
 * Wraps the lambda in an OffsetDecoration, adds it to this RecyclerView and returns it.
 */
package decoration

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addDecoration(
    setRectOffset: (position: Int, rect: Rect, state: RecyclerView.State) -> Unit,
): RecyclerView.ItemDecoration = OffsetDecoration(setRectOffset).also { addItemDecoration(it) }
