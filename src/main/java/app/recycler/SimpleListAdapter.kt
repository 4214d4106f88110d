/*
 * ListAdapter base whose final bind step hands each item and its position to the holder's bind.
 * Creating holders is left to subclasses.
 */
package app.recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleListAdapter<TItem>(
    diffUtilCallback: DiffUtil.ItemCallback<TItem>
) : ListAdapter<TItem, BindingViewHolder<TItem>>(diffUtilCallback) {

    final override fun onBindViewHolder(holder: BindingViewHolder<TItem>, position: Int) {
        // A holder whose position is unknown is skipped, so getItem never sees -1.
        if (position != RecyclerView.NO_POSITION) {
            holder.bind(getItem(position), position)
        }
    }
}
