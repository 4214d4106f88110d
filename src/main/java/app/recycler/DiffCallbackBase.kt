/*
 * Adapts DiffUtil.Callback to two fixed list snapshots. Subclasses only compare item pairs: the
 * final overrides look up both positions and pass the elements to itemsMatch for identity and to
 * contentsMatch for changed content.
 */
package app.recycler

import androidx.recyclerview.widget.DiffUtil

abstract class DiffCallbackBase<TItem>(
    private val oldItems: List<TItem>,
    private val newItems: List<TItem>
) : DiffUtil.Callback() {

    final override fun getOldListSize() = oldItems.size
    final override fun getNewListSize() = newItems.size
    /**
     * DiffUtil asks about content only for pairs it has already matched here.
     */
    final override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return itemsMatch(oldItems[oldItemPosition], newItems[newItemPosition])
    }

    final override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return contentsMatch(oldItems[oldItemPosition], newItems[newItemPosition])
    }

    abstract fun itemsMatch(oldItem: TItem, newItem: TItem): Boolean
    abstract fun contentsMatch(oldItem: TItem, newItem: TItem): Boolean
}
