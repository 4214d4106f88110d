/*
 * Base row holder that inflates its layout against the parent without attaching it, because
 * RecyclerView attaches rows itself, and receives each item through bind.
 */
package app.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<TItem>(
    layoutId: Int,
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false)
) {

    val context: Context get() = itemView.context

    abstract fun bind(item: TItem, position: Int)
}
