/*
 * Feeds a RecyclerView from a list of display-ready items. ListAdapter diffs each submitted list,
 * and the comparison handed to createDiffCallback matches items by paymentId. Each view holder
 * only copies an item's icon, texts and colour into an item_transfer row; it computes nothing.
 */
package app.transactions

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import app.recycler.BindingViewHolder
import app.recycler.createDiffCallback
import mx.youfix.client.R

/**
 * The transfers of one transaction, as the transaction details sheet lists them.
 */
class TransferItemAdapter : ListAdapter<TransferItemAdapter.TransferItem, TransferItemAdapter.TransferViewHolder>(
    createDiffCallback { oldItem, newItem -> oldItem.paymentId == newItem.paymentId }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TransferViewHolder(parent)

    override fun onBindViewHolder(holder: TransferViewHolder, position: Int) = holder.bind(getItem(position), position)

    class TransferViewHolder(parent: ViewGroup) : BindingViewHolder<TransferItem>(R.layout.item_transfer, parent) {
        // Views are looked up by id on every bind, not cached in the holder.
        override fun bind(item: TransferItem, position: Int) {
            itemView.findViewById<ImageView>(R.id.icon).setImageDrawable(item.iconDrawable)
            itemView.findViewById<TextView>(R.id.type).text = item.typeText
            itemView.findViewById<TextView>(R.id.status).text = item.statusText
            itemView.findViewById<TextView>(R.id.amount).apply {
                text = item.amountText
                // amountTextColor is a colour int, as @ColorInt marks it, not a resource id, so it
                // goes straight to setTextColor.
                setTextColor(item.amountTextColor)
            }
            itemView.findViewById<TextView>(R.id.comment).apply {
                // Visibility is set on every bind, so a recycled row never keeps an earlier item's
                // comment visible; the text is still set, to null, when hidden.
                isVisible = item.comment != null
                text = item.comment
            }
        }
    }

    data class TransferItem(
        val paymentId: Int,
        val iconDrawable: Drawable?,
        val typeText: String,
        val statusText: String,
        val amountText: String,
        @ColorInt val amountTextColor: Int,
        val comment: String?
    )
}
