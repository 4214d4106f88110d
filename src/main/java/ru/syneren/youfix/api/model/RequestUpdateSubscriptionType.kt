/*
 * Carries a subscription type's id, title, price, interval and flags as a serializable record,
 * with SerialName mapping multi-word properties to snake_case keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only sortIndex has a default (null), so callers may omit it; every other field must be given.
 */
@Serializable
data class RequestUpdateSubscriptionType(
    val id: Int,
    val title: String,
    @SerialName("period_title") val periodTitle: String,
    val price: Int,
    @SerialName("time_interval") val timeInterval: String,
    @SerialName("is_active") val isActive: Boolean,
    @SerialName("is_default") val isDefault: Boolean,
    @SerialName("is_popular") val isPopular: Boolean,
    @SerialName("sort_index") val sortIndex: Int? = null
)
