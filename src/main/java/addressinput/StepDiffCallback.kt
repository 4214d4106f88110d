/*
 * Tells DiffUtil when two StepAdapter rows are the same item and when their content changed.
 * Result rows match when their QueryResult values are equal, and the singleton rows match only
 * themselves.
 */
package addressinput

import app.recycler.DiffCallbackBase

class StepDiffCallback(oldItems: List<StepAdapter.Item>, newItems: List<StepAdapter.Item>) : DiffCallbackBase<StepAdapter.Item>(oldItems, newItems) {

    override fun itemsMatch(
        oldItem: StepAdapter.Item,
        newItem: StepAdapter.Item
    ): Boolean = when (oldItem) {
        is StepAdapter.Item.Result -> newItem is StepAdapter.Item.Result && oldItem.value == newItem.value
        StepAdapter.Item.NothingFound -> newItem == StepAdapter.Item.NothingFound
        StepAdapter.Item.Loading -> newItem == StepAdapter.Item.Loading
    }

    /**
     * This is data-class equality. For matched Result rows it is the same test as itemsMatch, so
     * those rows are never reported as changed.
     */
    override fun contentsMatch(
        oldItem: StepAdapter.Item,
        newItem: StepAdapter.Item
    ): Boolean = oldItem == newItem
}
