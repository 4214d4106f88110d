/*
 * Lets DiffUtil match executor card items by id, then redraw a matched item only when equals
 * reports a change.
 */
package review

import androidx.recyclerview.widget.DiffUtil

class ReviewDiffCallback : DiffUtil.ItemCallback<ExecutorCardItem>() {

    override fun areItemsTheSame(oldItem: ExecutorCardItem, newItem: ExecutorCardItem) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ExecutorCardItem, newItem: ExecutorCardItem) =
        oldItem == newItem

}
