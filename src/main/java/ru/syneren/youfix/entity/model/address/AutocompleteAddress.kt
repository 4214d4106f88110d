/*
 * Serializable address parts from an autocomplete result; every field defaults to null, so partial
 * results still deserialize.
 */
package ru.syneren.youfix.entity.model.address

import kotlinx.serialization.Serializable

@Serializable
data class AutocompleteAddress(
    val postcode: String? = null,
    val state: String? = null,
    val area: String? = null,
    val colony: String? = null,
    val details: String? = null,
    val description: String? = null,
)
