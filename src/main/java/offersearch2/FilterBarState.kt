/*
 * Filter bar states, chosen by the search presenter's mode and filter.
 */
package offersearch2

sealed class FilterBarState {
    data class Address(val description: String?): FilterBarState()
    object Syncing: FilterBarState()
    object Hidden: FilterBarState()
    object Locating: FilterBarState()
}
