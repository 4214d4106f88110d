package ru.syneren.youfix.entity.model.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An address known only by its postcode, given when the full address could not be fetched.
 */
@Serializable
@SerialName("index_address")
data class IndexAddress(
    override val postcode: String?,
) : Address() {
    override val id: Int? get() = null
    override val area: String? get() = null
    override val colony: String? get() = null
    override val country: String? get() = null
    override val description: String? get() = null
    override val details: String? get() = null
    override val formattedAddress: String? get() = null
    override val latitude: Double? get() = null
    override val longitude: Double? get() = null
    override val state: String? get() = null
}
