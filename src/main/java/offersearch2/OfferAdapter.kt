/*
 * Shows offer cards in a RecyclerView list, diffing items by id so that two items with the same id
 * count as the same entry. Each view holder binds the title, price, description, date, optional
 * location, call icon, labels and image, and sends taps back through the item at the holder's
 * current position. Card radius and elevation are optional overrides applied once per holder.
 * OfferAdapterFactory builds adapters around a shared image loader, leaving radius and elevation
 * unset unless they are given.
 */
package offersearch2

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.common2.ImageLoader
import app.offer.category.UIOfferLabel
import app.offer.category.applyLabelStyle
import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter
import app.recycler.createDiffCallback
import app.ui.binding.AdCardBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R

class OfferAdapter(
    private val imageLoader: ImageLoader,
    private val cardRadius: Float?,
    private val cardElevation: Float?,
    private val onClickListener: (offerId: Int) -> Unit
) : SimpleListAdapter<OfferAdapter.Item>(createDiffCallback { oldItem, newItem ->
    oldItem.id == newItem.id
}) {

    // Every view type gets the same holder. getItem is passed by reference, so click handlers look
    // up the item at tap time instead of capturing the one that was bound.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<Item> =
        OfferViewHolder(
            parent,
            imageLoader,
            cardRadius,
            cardElevation,
            onClickListener,
            ::getItem
        )

    private class OfferViewHolder(
        parent: ViewGroup,
        private val imageLoader: ImageLoader,
        private val cardRadius: Float?,
        private val cardElevation: Float?,
        private val onClickListener: (offerId: Int) -> Unit,
        private val getItem: (position: Int) -> Item?
    ) : BindingViewHolder<Item>(R.layout.item_offer, parent) {

        private val viewBinding: AdCardBinding by viewBinding { AdCardBinding.bind(it.itemView) }

        init {
            // A null radius or elevation leaves the layout's own value in place.
            cardRadius?.also { viewBinding.root.radius = it }
            cardElevation?.also { viewBinding.root.cardElevation = it }

            viewBinding.root.setOnClickListener {
                // NO_POSITION means the holder has no current adapter position, for example while
                // its item is being removed, so such taps are ignored. A null item also ends the
                // chain.
                adapterPosition.takeIf { it != NO_POSITION }?.let {
                    getItem(it)?.let {
                        onClickListener(it.id)
                    }
                }
            }
            // Runs the item's own call callback. Items without one have the icon hidden in bind,
            // and a null callback is skipped anyway.
            viewBinding.ivHandset.setOnClickListener {
                adapterPosition.takeIf { it != NO_POSITION }?.let {
                    getItem(it)?.onCallClick?.invoke()
                }
            }
        }

        // Hides the view for a null label, so a recycled holder does not keep a previous item's
        // label.
        private fun bindLabel(view: TextView, label: UIOfferLabel?) {
            if (null != label) applyLabelStyle(label, view)

            view.isVisible = (null != label)
        }

        override fun bind(
            item: Item,
            position: Int
        ) {
            // Every view is set on each bind, including nulls and hidden states, because holders
            // are reused across items.
            viewBinding.tvHeader.text = item.title
            viewBinding.tvPrice.text = item.price
            viewBinding.tvDescription.text = item.description
            viewBinding.tvDate.text = item.date
            viewBinding.tvLocation.isVisible = (item.location != null)
            // Text is set even when it is null, so a reused card drops the old location.
            viewBinding.tvLocation.text = item.location
            viewBinding.ivHandset.isVisible = (item.onCallClick != null)
            // The divider and the label row share one condition. For example, a null firstLabel
            // with secondLabel set shows the row, and inside it only the second label view.
            viewBinding.vDivider.isVisible = !item.labels.isEmpty()
            viewBinding.llLabels.isGone = item.labels.isEmpty()
            if (item.labels.isEmpty()) {
                bindLabel(viewBinding.tvFirstLabel, null)
                bindLabel(viewBinding.tvSecondLabel, null)
            } else {
                bindLabel(viewBinding.tvFirstLabel, item.labels.firstLabel)
                bindLabel(viewBinding.tvSecondLabel, item.labels.secondLabel)
            }
            imageLoader.loadResource(
                item.imageUrl,
                viewBinding.ivIcon,
                R.drawable.ic_category_placeholder
            )
        }
    }

    // The id serves as both the diff identity and the value passed to the click listener. A null
    // onCallClick hides the call icon.
    data class Item(
        val id: Int,
        val price: String?,
        val location: String?,
        val date: String,
        val title: String,
        val description: String,
        val imageUrl: String?,
        val labels: Labels,
        val onCallClick: (() -> Unit)?
    ) {
        data class Labels(
            val firstLabel: UIOfferLabel?,
            val secondLabel: UIOfferLabel?
        ) {
            /**
             * Returns true only when both labels are null, so a single label is enough to show the
             * label row.
             */
            fun isEmpty(): Boolean {
                return (firstLabel == null) && (secondLabel == null)
            }
        }
    }

    class OfferAdapterFactory(private val imageLoader: ImageLoader) {
        fun create(
            onClickListener: (offerId: Int) -> Unit,
            cardElevation: Float? = null,
            cardRadius: Float? = null
        ): OfferAdapter {
            // The create parameters come as elevation then radius, and they are placed here in the
            // constructor's radius-then-elevation order.
            return OfferAdapter(
                imageLoader,
                cardRadius,
                cardElevation,
                onClickListener
            )
        }
    }
}
