/*
 * Serializable sealed base for address types; every field is nullable, so callers must handle
 * absent values.
 */
package ru.syneren.youfix.entity.model.address

import kotlinx.serialization.Serializable

@Serializable
sealed class Address {

    /**
     * The type allows a null id.
     */
    abstract val id: Int?

    abstract val area: String?

    abstract val colony: String?

    abstract val country: String?

    abstract val description: String?

    abstract val details: String?

    abstract val formattedAddress: String?

    abstract val latitude: Double?

    abstract val longitude: Double?

    abstract val postcode: String?

    abstract val state: String?
}
