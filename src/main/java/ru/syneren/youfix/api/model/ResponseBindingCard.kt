/*
 * Serializable card record; snake_case JSON keys map to camelCase properties, and every field is
 * required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseBindingCard(
    val id: Int,
    @SerialName("mobile_token") val mobileToken: String,
    @SerialName("merchant_order_id") val merchantOrderId: String
)
