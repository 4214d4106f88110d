/*
 * Serializable feedback summary; JSON key created_at fills createdAt as unparsed text.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseShortFeedback(
    val id: Int,
    @SerialName("created_at") val createdAt: String,
    val description: String
)
