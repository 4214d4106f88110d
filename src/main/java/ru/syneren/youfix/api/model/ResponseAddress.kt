/*
 * Holds one address decoded from JSON by kotlinx.serialization, with snake_case keys mapped
 * through SerialName.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, latitude, longitude or is_full is absent, while any missing text part
 * defaults to null.
 */
@Serializable
data class ResponseAddress(
    val id: Int,
    val country: String? = null,
    val state: String? = null,
    val postcode: String? = null,
    val area: String? = null,
    val colony: String? = null,
    val details: String? = null,
    val house: String? = null,
    val apartment: String? = null,
    val latitude: Double,
    val longitude: Double,
    val description: String? = null,
    @SerialName("is_full") val isFull: Boolean,
    @SerialName("formatted_string") val formattedString: String? = null,
)
