/*
 * Builds an item callback whose identity test is the caller's lambda and whose content test is ==,
 * so data classes compare field by field.
 */
package app.recycler

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

fun <TItem : Any> createDiffCallback(
    isSameItem: (oldItem: TItem, newItem: TItem) -> Boolean,
): DiffUtil.ItemCallback<TItem> =
    object : DiffUtil.ItemCallback<TItem>() {

        // The lint warning about this equality check is suppressed.
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: TItem, newItem: TItem): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: TItem, newItem: TItem): Boolean =
            isSameItem(oldItem, newItem)
    }
