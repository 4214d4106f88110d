/*
 * Serializable request body for creating a subscription type, mapping camelCase properties to
 * snake_case JSON keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except sortIndex must be supplied; sortIndex defaults to null when omitted.
 */
@Serializable
data class RequestCreateSubscriptionType (
    @SerialName("title") val title: String,
    @SerialName("period_title") val periodTitle: String,
    @SerialName("price") val price: Int,
    @SerialName("time_interval") val timeInterval: String,
    @SerialName("is_active") val isActive: Boolean,
    @SerialName("is_default") val isDefault: Boolean,
    @SerialName("is_popular") val isPopular: Boolean,
    @SerialName("sort_index") val sortIndex: Int? = null,
)
