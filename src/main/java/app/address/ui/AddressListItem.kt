/*
 * Row model for an address list; subtitle and badge are mutable extras set after construction, and
 * they are left out of equality and hashCode.
 */
package app.address.ui

data class AddressListItem(
    val id: Int,
    var isDeletionAllowed: Boolean,
    val isExecutorAddress: Boolean,
    val isFirstNonExecutorAddress: Boolean,
    val title: String?,
    val state: String?,
    val address: String?,
    val description: String?,
    val isSelected: Boolean
) {

    var subtitle: String? = null

    var badge: String? = null
}
