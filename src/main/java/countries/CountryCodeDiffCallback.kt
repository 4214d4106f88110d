/*
 * Supplies the identity and equality rules for country codes to the shared list-diff base.
 */
package countries

import app.recycler.DiffCallbackBase
import ru.syneren.youfix.entity.model.CountryCode

class CountryCodeDiffCallback(oldItems: List<CountryCode>, newItems: List<CountryCode>) :
    DiffCallbackBase<CountryCode>(oldItems, newItems) {

    override fun contentsMatch(oldItem: CountryCode, newItem: CountryCode): Boolean = oldItem == newItem

    /**
     * The same code on unequal objects counts as one item whose contents changed.
     */
    override fun itemsMatch(oldItem: CountryCode, newItem: CountryCode): Boolean = oldItem.code == newItem.code

}
