/*
 * Each row gets a PortfolioBlockViewHolder that shares the adapter's image loader and click
 * callback. The diff callback lets the list update only the blocks that changed.
 */
package app.portfolio

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.common2.ImageLoader
import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter

/**
 * The portfolio form's list of blocks; a tap reports the block's id.
 */
class PortfolioBlocksAdapter(
    private val imageLoader: ImageLoader,
    private val onBlockClick: (Int) -> Unit,
) : SimpleListAdapter<Block>(object : DiffUtil.ItemCallback<Block>() {
    /**
     * Rows are matched by block id, so an edited block is rebound in place rather than removed and
     * inserted.
     */
    override fun areItemsTheSame(oldItem: Block, newItem: Block) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Block, newItem: Block) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<Block> =
        PortfolioBlockViewHolder(parent, imageLoader, onBlockClick)
}
