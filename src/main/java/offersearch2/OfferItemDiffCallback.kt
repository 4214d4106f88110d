/*
 * Tells DiffUtil how address suggestion rows relate between two lists. Identity is checked first
 * by itemsMatch, then contents by equality for rows found to be the same.
 */
package offersearch2

import app.recycler.DiffCallbackBase

class OfferItemDiffCallback(
    oldList: List<AddressProposalAdapter.ProposalItem>,
    newList: List<AddressProposalAdapter.ProposalItem>,
) : DiffCallbackBase<AddressProposalAdapter.ProposalItem>(
    oldItems = oldList,
    newItems = newList
) {

    /**
     * Data class equality for PlaceItem, and identity for the Placeholder object.
     */
    override fun contentsMatch(
        oldItem: AddressProposalAdapter.ProposalItem,
        newItem: AddressProposalAdapter.ProposalItem
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Two place rows are the same entry when their titleRes match. For example, two searched
     * places with equal place ids match even if their text differs, and are then rebound. All
     * placeholders match each other. A place row never matches a placeholder.
     */
    override fun itemsMatch(
        oldItem: AddressProposalAdapter.ProposalItem,
        newItem: AddressProposalAdapter.ProposalItem
    ): Boolean = when (oldItem) {
        is AddressProposalAdapter.ProposalItem.PlaceItem -> when (newItem) {
            is AddressProposalAdapter.ProposalItem.PlaceItem -> oldItem.content.titleRes == newItem.content.titleRes
            AddressProposalAdapter.ProposalItem.Placeholder -> false
        }
        AddressProposalAdapter.ProposalItem.Placeholder -> when (newItem) {
            is AddressProposalAdapter.ProposalItem.PlaceItem -> false
            AddressProposalAdapter.ProposalItem.Placeholder -> true
        }
    }
}
