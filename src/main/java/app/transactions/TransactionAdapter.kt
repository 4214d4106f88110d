/*
 * Shows a transaction history as a RecyclerView list that mixes date header rows with transfer
 * rows, both held as TransactionListItem values. The ListAdapter diffs each submitted list, and
 * getItemViewType maps each item class to its layout id. onCreateViewHolder then switches on that
 * id to build the matching holder, so onBindViewHolder can cast items by holder class. Transfer
 * rows send the transfer id to the click callback, looking the item up again at click time.
 */
package app.transactions

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common2.ImageLoader
import app.recycler.BindingViewHolder
import app.recycler.adapterPositionOrNull
import app.recycler.createDiffCallback
import app.util.setCompoundDrawableResources
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R
import app.ui.binding.TransactionItemBinding as ItemTransactionBinding
import app.ui.binding.SimpleTextBinding as ItemTransferDateBinding
import ru.syneren.youfix.entity.payments.Transaction

class TransactionAdapter(
    private val imageLoader: ImageLoader,
    private val onTransferClick: (Int) -> Unit
) : ListAdapter<TransactionAdapter.TransactionListItem, RecyclerView.ViewHolder>(
    // Headers are the same item when their dates match, transfers when their ids match
    createDiffCallback { oldItem, newItem ->
        when (oldItem) {
            is TransactionListItem.DateHeader -> newItem is TransactionListItem.DateHeader
                    && oldItem.date == newItem.date
            is TransactionListItem.Transfer -> newItem is TransactionListItem.Transfer
                    && oldItem.id == newItem.id
        }
    }
) {

    // The layout resource id doubles as the view type, so onCreateViewHolder needs no separate
    // constants and each item class gets its own layout.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TransactionListItem.Transfer -> R.layout.item_transaction
        is TransactionListItem.DateHeader -> R.layout.item_transfer_date
    }

    // The casts hold because a holder is only created for the view type its item class maps to; a
    // holder of any other class is left unbound.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TransactionViewHolder -> holder.bind(getItem(position) as TransactionListItem.Transfer, position)
            is DateHeaderViewHolder -> holder.bind(getItem(position) as TransactionListItem.DateHeader, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // The holder gets a lookup rather than a stored item, so a click reads the list as it is
        // at that moment; as? yields null if that position now holds a header.
        R.layout.item_transaction -> TransactionViewHolder(parent, imageLoader, onTransferClick) {
            getItem(it) as? TransactionListItem.Transfer
        }
        R.layout.item_transfer_date -> DateHeaderViewHolder(parent)
        else -> error("Unable to define viewHolder type!")
    }

    private class TransactionViewHolder(
        parent: ViewGroup,
        private val imageLoader: ImageLoader,
        private val onTransferClick: (Int) -> Unit,
        private val getItem: (Int) -> TransactionListItem.Transfer?
    ) : BindingViewHolder<TransactionListItem.Transfer>(R.layout.item_transaction, parent) {

        private val viewBinding: ItemTransactionBinding by viewBinding { ItemTransactionBinding.bind(it.itemView) }

        // The status text's colours as inflated (the layout sets none), for rows not in progress.
        private val defaultStatusColors = viewBinding.statusText.textColors
        // The amount text's colour as inflated, for a transfer that gives none.
        private val defaultAmountColor = viewBinding.amountText.currentTextColor

        override fun bind(item: TransactionListItem.Transfer, position: Int) {
            viewBinding.apply {
                titleText.text = item.title
                statusText.apply {
                    isVisible = item.statusText != null
                    item.statusText?.let(::setText)
                    // Icon, padding and colour are set for IN_PROGRESS; other statuses clear the
                    // icon and put back the default colour, as rows are recycled (the padding
                    // shows only next to the icon).
                    if (item.status == Transaction.Status.IN_PROGRESS) {
                        setCompoundDrawableResources(R.drawable.ic_pending_transaction)
                        compoundDrawablePadding = this@TransactionViewHolder.context.resources
                            .getDimensionPixelSize(R.dimen.textview_drawable_padding)
                        // While in progress the status takes the amount colour; a null amount
                        // colour leaves the status colour as it was.
                        item.amountTextColor?.let(::setTextColor)
                    } else {
                        setCompoundDrawableResources()
                        setTextColor(defaultStatusColors)
                    }
                }
                amountText.apply {
                    isVisible = item.formattedAmount != null
                    item.formattedAmount?.let {
                        setText(it)
                        // Rows are recycled, so the colour must be reset on every bind; a null
                        // colour puts back the inflated one.
                        if (currentTextColor != item.amountTextColor)
                            setTextColor(item.amountTextColor ?: defaultAmountColor)
                    }
                }
                // The placeholder drawable follows the sign of amount, with zero counting as
                // positive: 0.0 gets ic_positive_balance and -5.0 gets ic_negative_balance.
                imageLoader.loadResource(
                    item.iconUrl, iconImage, if (item.amount >= 0) R.drawable.ic_positive_balance
                    else R.drawable.ic_negative_balance
                )
            }
        }

        /**
         * Resolves the position when clicked. If the holder has no adapter position or the row is
         * no longer a transfer, the click does nothing; otherwise the transfer id, not the
         * position, goes to the callback.
         */
        private fun onItemClick(
            holder: TransactionViewHolder, @Suppress("UNUSED_PARAMETER") view: View
        ) = holder.adapterPositionOrNull?.let(holder.getItem)?.let { onTransferClick(it.id) } ?: Unit

        /**
         * Runs after the property initializers above, so the binding exists when the listener is
         * attached, once per holder.
         */
        init {
            viewBinding.root.setOnClickListener { view -> onItemClick(this, view) }
        }

        companion object
    }

    private class DateHeaderViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<TransactionListItem.DateHeader>(R.layout.item_transfer_date, parent) {

        private val viewBinding: ItemTransferDateBinding by viewBinding { ItemTransferDateBinding.bind(it.itemView) }

        /**
         * The date string is shown as given; the adapter does no date formatting of its own.
         */
        override fun bind(item: TransactionListItem.DateHeader, position: Int) {
            viewBinding.apply {
                textView.text = item.date
            }
        }

        companion object
    }

    // Keeps the image loader so callers supply only the click callback; each create call returns a
    // new adapter.
    class TransactionAdapterFactory(
        private val imageLoader: ImageLoader
    ) {
        fun create(onTransferClick: (Int) -> Unit): TransactionAdapter = TransactionAdapter(imageLoader, onTransferClick)
    }

    // Sealed, so the when expressions in the diff callback and getItemViewType need no else
    // branch.
    sealed interface TransactionListItem {
        data class DateHeader(val date: String) : TransactionListItem

        /**
         * amount only picks the icon by its sign; formattedAmount and amountTextColor drive the
         * amount text, which is hidden when formattedAmount is null.
         */
        data class Transfer(
            val id: Int,
            val title: String,
            val status: Transaction.Status,
            val statusText: String?,
            val amount: Double,
            val formattedAmount: String?,
            @ColorInt val amountTextColor: Int?,
            val iconUrl: String?
        ) : TransactionListItem
    }
}
