/*
 * Adapter for executor respond cards that diffs each submitted list with AsyncListDiffer and
 * treats items with equal id as the same item. It draws every card through the single delegate
 * from RespondDelegates.
 */
package app.belsaria

import app.common2.ImageLoader
import app.recycler.createDiffCallback
import app.review.ExecutorRespondCardItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class RespondItemDelegate(
    imageLoader: ImageLoader,
    onCallClick: (Int, Boolean?) -> Unit,
    onRateClick: (Int, Boolean?) -> Unit,
    onItemClick: (Int, Boolean) -> Unit
) :
    AsyncListDifferDelegationAdapter<ExecutorRespondCardItem>(
        createDiffCallback(isSameItem = { oldItem, newItem -> oldItem.id == newItem.id }),
        RespondDelegates.create(imageLoader, onCallClick, onRateClick, onItemClick)
    )
