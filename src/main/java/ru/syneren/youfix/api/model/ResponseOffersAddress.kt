/*
 * Decodes one address from an offers API response with kotlinx.serialization, mapping snake_case
 * JSON keys through @SerialName.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, latitude, longitude, is_full or is_user_address is missing, since they
 * have no defaults; absent text fields become null.
 */
@Serializable
data class ResponseOffersAddress(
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
        @SerialName("is_full")
        val isFull: Boolean,
        @SerialName("formatted_string")
        val formattedString: String? = null,
        @SerialName("is_user_address")
        val isUserAddress: Boolean
)
