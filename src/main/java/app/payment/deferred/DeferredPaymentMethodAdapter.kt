/*
 * Shows deferred payment methods as RecyclerView rows with a name and an icon, and reports a
 * tapped row's item through the click callback. Lists go through ListAdapter, which diffs old
 * against new with the nested callback. Rows match by id and are redrawn when their items differ
 * by equals. Each holder is reused for other items, so bind resets the click listener, label and
 * icon on every call.
 */
package app.payment.deferred

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import app.ui.binding.PaymentStoreItemBinding
import mx.youfix.client.R
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod

class DeferredPaymentMethodAdapter(
        private val onItemClick: (DeferredPaymentMethod) -> Unit
) : ListAdapter<DeferredPaymentMethod, DeferredPaymentMethodAdapter.DeferredPaymentMethodViewHolder>(DeferredPaymentMethodAdapter.DeferredPaymentMethodDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeferredPaymentMethodViewHolder {
        val binding = PaymentStoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeferredPaymentMethodViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeferredPaymentMethodViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class DeferredPaymentMethodViewHolder(private val binding: PaymentStoreItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DeferredPaymentMethod) {
            binding.root.setOnClickListener { onItemClick(item) }
            binding.tvName.text = item.uiName
            // With an icon URL, Glide loads it at a size taken from the view's current height and
            // shows the neutral colour while loading or on error. Without a URL, that colour is
            // set directly, so a reused row never keeps the previous item's icon.
            item.icon?.let { iconUrl ->
                Glide.with(binding.ivIcon.context)
                        .load(iconUrl)
                        .placeholder(R.color.offer_search_filter_not_selected_item_background)
                        .error(R.color.offer_search_filter_not_selected_item_background)
                        .override(binding.ivIcon.height)
                        .into(binding.ivIcon)
            } ?: run {
                binding.ivIcon.setImageResource(R.color.offer_search_filter_not_selected_item_background)
            }
        }
    }

    class DeferredPaymentMethodDiffCallback : DiffUtil.ItemCallback<DeferredPaymentMethod>() {
        override fun areItemsTheSame(oldItem: DeferredPaymentMethod, newItem: DeferredPaymentMethod): Boolean {
            // Matching by id lets an edited method update in place instead of being removed and
            // re-added.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: DeferredPaymentMethod, newItem: DeferredPaymentMethod): Boolean {
            return oldItem == newItem
        }
    }
}
