/*
 * Serializable partial update for a payment method: every field is optional and defaults to null,
 * and two fields use snake_case wire names.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPaymentMethodUpdate(
    val name: String? = null,
    @SerialName("is_enabled") val isEnabled: Boolean? = null,
    val currency: String? = null,
    @SerialName("refund_available") val refundAvailable: Boolean? = null,
    val banks: List<RequestPaymentBank>? = null,
)
