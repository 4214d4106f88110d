package app.address.ui

import app.order.model.ListState

interface AddressListView {

    var items: List<AddressListItem>
    var listState: ListState

    /**
     * Lets callers ask the view itself whether the list has no items.
     */
    fun isEmpty(): Boolean

    fun setLoading(isLoading: Boolean)
}
