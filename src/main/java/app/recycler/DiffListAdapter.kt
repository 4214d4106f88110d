/*
 * Adapter that keeps its own item list and animates changes. Each submitItems diffs the current
 * list against the new one on the calling thread, then swaps the contents.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class DiffListAdapter<TItem> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<TItem> = ArrayList()

    /**
     * Returns the backing list itself, so later submits show through it.
     */
    protected fun getItems(): List<TItem> = items

    open fun submitItems(newItems: List<TItem>) {
        // The diff must run before the list is cleared, because the callback reads the old
        // contents; updates are dispatched only after the swap, so counts already match the new
        // list.
        val diffResult = DiffUtil.calculateDiff(createItemsDiffCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    protected fun inflateItemView(parent: ViewGroup, type: Int): View {
        return LayoutInflater.from(parent.context).inflate(type, parent, false)
    }

    override fun getItemCount(): Int = items.size

    abstract fun createItemsDiffCallback(oldItems: List<TItem>, newItems: List<TItem>): DiffUtil.Callback
}
