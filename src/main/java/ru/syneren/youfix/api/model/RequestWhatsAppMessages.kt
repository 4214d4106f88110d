/*
 * Request body with a required lower and an optional upper creation-time bound, both given as
 * strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestWhatsAppMessages(
    @SerialName("min_created_at")
    val minCreatedAt: String,
    @SerialName("max_created_at")
    val maxCreatedAt: String? = null
)
