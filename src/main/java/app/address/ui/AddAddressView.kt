/*
 * Contract for a view that opens the add-address screen with a given config and can hide it again.
 */
package app.address.ui

import ru.syneren.youfix.entity.model.address.AddAddressConfig

interface AddAddressView {

    fun showAddAddressScreen(config: AddAddressConfig)

    fun hideAddAddress()
}
