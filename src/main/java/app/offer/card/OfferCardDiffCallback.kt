package app.offer.card

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff rules for the offer card items:
 *
 * 1) if the [CardItem] has an identifier (component id or text), it is compared in [areItemsTheSame].
 * Otherwise the item is matched by its class (or by the equality operator for object items) in [areItemsTheSame]
 *
 * 2) when we already know that the items are the same we check whether their content is same
 */
internal class OfferCardDiffCallback : DiffUtil.ItemCallback<CardItem>() {
    /**
     * The logic is following:
     *
     * 1) if items are of different classes (like [CardItem.Title] and [CardItem.Text]), `false` is returned
     *
     * 2) if items are of the same class we use one of the following tests:
     *   a) if item has a component id or text then it is compared
     *   b) otherwise being of the same class is enough
     */
    override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem) = when (oldItem) {
        is CardItem.Title -> newItem is CardItem.Title && oldItem.componentId == newItem.componentId
        is CardItem.Text -> newItem is CardItem.Text && oldItem.componentId == newItem.componentId
        is CardItem.Button2 -> newItem is CardItem.Button2 && oldItem.text == newItem.text
        is CardItem.Address2 -> newItem is CardItem.Address2 && oldItem.componentId == newItem.componentId
        is CardItem.Info -> newItem is CardItem.Info && oldItem.componentId == newItem.componentId
        is CardItem.Price -> newItem is CardItem.Price && oldItem.componentId == newItem.componentId
        // Separator is a singleton object, so it is matched by equality rather than by an
        // is-check; any two separators count as the same item.
        CardItem.Separator -> newItem is CardItem.Separator
        is CardItem.ReviewRequest -> newItem is CardItem.ReviewRequest
        is CardItem.Rating -> newItem is CardItem.Rating
    }

    /**
     * This method is called only if [areItemsTheSame] returns `true`.
     */
    override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem): Boolean {
        // all the items can be compared by equality operator
        return oldItem == newItem
    }
}
