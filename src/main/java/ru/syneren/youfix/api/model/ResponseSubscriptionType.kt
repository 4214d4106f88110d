/*
 * Describes one subscription option as decoded from JSON, mapping snake_case keys onto properties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so all six keys must appear in the input or decoding throws.
 */
@Serializable
data class ResponseSubscriptionType(
    @SerialName("id")
    val id: Int,
    @SerialName("price")
    val price: Float,
    @SerialName("title")
    val title: String,
    @SerialName("period_title")
    val periodTitle: String,
    @SerialName("is_default")
    val isDefault: Boolean,
    @SerialName("is_popular")
    val isPopular: Boolean
)
