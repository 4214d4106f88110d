/*
 * Shows Category items in a RecyclerView list, each row showing the category name and a premium
 * label. ListAdapter compares submitted lists through DiffCallback, onCreateViewHolder inflates
 * one row binding per holder, and onBindViewHolder passes the item at that position to
 * ViewHolder.bind.
 */
package app.offer.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OfferDirectionItemBinding
import app.util.isPositive
import ru.syneren.youfix.entity.model.Category

internal class CategoryAdapter(
    private val onCategoryClick: (Category) -> Unit
) :
    ListAdapter<Category, CategoryAdapter.ViewHolder>(DiffCallback) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            OfferDirectionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ViewHolder(private val binding: OfferDirectionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(category: Category) {
            binding.tvDirection.apply {
                // The listener is set on the name text, not the whole row, and each bind replaces
                // it so a recycled holder reports its current category.
                setOnClickListener { onCategoryClick(category) }
                text = category.name
            }
            // The label is visible only when isPositive holds for the category's offer creation
            // price.
            binding.premiumLabel.isVisible = category.prices.offerCreationPrice.isPositive
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<Category>() {

        /**
         * Rows match by id, and a matched row is rebound only when equals reports a content
         * change.
         */
        override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem
    }
}
