/*
 * Serializable sealed choice between adding an address from an autocomplete result or entering it
 * manually.
 */
package ru.syneren.youfix.entity.model.address

import kotlinx.serialization.Serializable

@Serializable
sealed class AddAddressFlow {
    @Serializable
    data class Auto(val address: AutocompleteAddress) : AddAddressFlow()

    @Serializable
    object Manual : AddAddressFlow()
}
