/*
 * Shows address suggestions in a list. Each row is either a real entry or a shimmering loading
 * placeholder, and a real entry is a hint, an address or a searched place. Rows are compared
 * through OfferItemDiffCallback. Every position uses the same layout and view holder. Tapping a
 * real row passes its ProposalContent to the onItemClick callback given to the constructor.
 */
package offersearch2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.configureShimmer
import app.map.model.PlacePrediction
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import app.util.emptyString
import app.util.exhaustive
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R
import app.ui.binding.LoadingAddressBinding
import ru.syneren.youfix.entity.model.address.FullAddress

class AddressProposalAdapter(
    private val onItemClick: (content: AddressProposalAdapter.ProposalContent) -> Unit
) : DiffListAdapter<AddressProposalAdapter.ProposalItem>() {

    override fun createItemsDiffCallback(
        oldItems: List<ProposalItem>,
        newItems: List<ProposalItem>
    ): DiffUtil.Callback {
        return OfferItemDiffCallback(oldItems, newItems)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ProposedAddressViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProposedAddressViewHolder).bind(getItems()[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ProposedAddressViewHolder(parent)

    /**
     * The layout id doubles as the single view type, so all rows share one holder pool whatever
     * their item kind.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_address_proposed

    inner class ProposedAddressViewHolder(parent: ViewGroup) :
        BindingViewHolder<ProposalItem>(R.layout.item_address_proposed, parent) {

        private val viewBinding by viewBinding { LoadingAddressBinding.bind(it.itemView) }

        /**
         * Read once per holder from the same string resource that HintContent reports as its
         * titleRes.
         */
        private val hintText: String = context.getString(R.string.choose_filter_address_location_hint)

        private fun onItemClicked(item: ProposalItem.PlaceItem, view: View) {
            this@AddressProposalAdapter.onItemClick(item.content)
        }

        override fun bind(item: ProposalItem, position: Int) {
            viewBinding.apply {
                when (item) {
                    is ProposalItem.PlaceItem -> {
                        // The header is the hint text for HintContent, the address's
                        // filterDisplayingAddress for AddressContent, or the place's primary text
                        // for a searched place.
                        headerText.text = when (val content = item.content) {
                            ProposalContent.HintContent -> hintText
                            is ProposalContent.AddressContent -> content.address.filterDisplayingAddress
                            is ProposalContent.SearchedPlaceContent -> content.place.placePrimaryText
                        }
                        // Only searched places get a second line. Other kinds set it empty so a
                        // recycled row shows no stale address.
                        fullAddressText.text = when (val content = item.content) {
                            ProposalContent.HintContent -> emptyString()
                            is ProposalContent.AddressContent -> emptyString()
                            is ProposalContent.SearchedPlaceContent -> content.place.placeAddress
                        }
                        loadingGroup.visibility = View.GONE

                        // The listener is set on every bind, so a recycled row reports the item it
                        // now shows, not the one it showed before.
                        root.setOnClickListener { onItemClicked(item, it) }
                    }
                    ProposalItem.Placeholder -> {
                        // Texts are cleared so a row reused from a real item shows only the
                        // shimmer while loading.
                        headerText.text = null
                        fullAddressText.text = null
                        headerShimmer.configureShimmer()
                        fullAddressShimmer.configureShimmer()

                        loadingGroup.visibility = View.VISIBLE
                        // Removing the listener stops a placeholder row from firing a click with
                        // content left over from an earlier item.
                        root.setOnClickListener(null)
                    }
                }.exhaustive
            }
        }
    }

    sealed class ProposalItem {
        data class PlaceItem(val content: ProposalContent) : ProposalItem() {
            override fun toString(): String {
                return "Place(content=$content)"
            }
        }

        object Placeholder : ProposalItem()
    }

    sealed class ProposalContent {
        /**
         * This is the identity key that OfferItemDiffCallback compares. For a searched place it is
         * the place id. For the other kinds it is a fixed string resource id, so two
         * AddressContent rows with different addresses count as the same entry whose contents
         * changed.
         */
        abstract val titleRes: Any

        data class SearchedPlaceContent(val place: PlacePrediction) : ProposalContent() {
            override val titleRes: Any get() = place.placeId

            override fun toString(): String {
                return "SearchedPlace(place=$place)"
            }
        }

        data class AddressContent(val address: FullAddress) : ProposalContent() {
            override val titleRes: Int get() = R.string.choose_filter_address_use_address_hint

            override fun toString(): String {
                return "ExecutorAddress(address=$address)"
            }
        }

        object HintContent : ProposalContent() {
            override val titleRes: Int get() = R.string.choose_filter_address_location_hint
        }
    }
}
