/*
 * Holds one complaint record decoded from JSON by kotlinx.serialization, mapping the snake_case
 * timestamp keys to camelCase properties and the status string to a nested enum.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferComlaints (

        val id: Int,

        @SerialName("created_at")
        val createdAt: String,

        @SerialName("updated_at")
        val updatedAt: String,

        val status: Status,
        val uid: Int,
        val oid: Int,
        val items: List<String>,
        val user: ResponseUserComplaints
) {
        @Serializable
        enum class Status {
                /**
                 * Only the lowercase JSON strings created and resolved map to these constants.
                 */
                @SerialName("created") CREATED,
                @SerialName("resolved") RESOLVED
        }
}
