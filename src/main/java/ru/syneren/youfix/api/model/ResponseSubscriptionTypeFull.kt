/*
 * Describes a subscription option with more fields than ResponseSubscriptionType: the price is
 * read from price_in_peso, and time_interval and sort_index are added.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so all eight keys are required when decoding; time_interval is kept as
 * the raw string it arrives as.
 */
@Serializable
data class ResponseSubscriptionTypeFull(
    @SerialName("id")
    val id: Int,
    @SerialName("price_in_peso")
    val priceInPeso: Float,
    @SerialName("title")
    val title: String,
    @SerialName("period_title")
    val periodTitle: String,
    @SerialName("time_interval")
    val timeInterval: String,
    @SerialName("is_default")
    val isDefault: Boolean,
    @SerialName("is_popular")
    val isPopular: Boolean,
    @SerialName("sort_index")
    val sortIndex: Int
)
