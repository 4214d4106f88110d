/*
 * Contract for an address list screen; isEmpty is derived from addresses, and setLoading does
 * nothing unless an implementation overrides it.
 */
package app.address.ui

import app.order.model.ListState

interface AddressListView {

    var addresses: List<AddressListItem>
    var listState: ListState
    var isAddButtonVisible: Boolean

    fun isEmpty(): Boolean = addresses.isEmpty()

    fun setLoading(isLoading: Boolean) {}
}
