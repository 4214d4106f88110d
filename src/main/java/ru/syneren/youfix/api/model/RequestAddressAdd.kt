/*
 * Carries an address to add as a kotlinx.serialization data class; every field is nullable with a
 * null default, so a payload may leave out any of them.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestAddressAdd(
    val country: String? = null,
    val state: String? = null,
    val postcode: String? = null,
    val area: String? = null,
    val colony: String? = null,
    val details: String? = null,
    val house: String? = null,
    val apartment: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val description: String? = null,
)
