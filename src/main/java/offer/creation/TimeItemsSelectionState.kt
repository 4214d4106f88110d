/*
 * Summarizes how many hour items are selected.
 */
package offer.creation

enum class TimeItemsSelectionState {
    ALL_SELECTED,
    ALL_UNSELECTED,
    SOME_ITEMS_SELECTED
}
