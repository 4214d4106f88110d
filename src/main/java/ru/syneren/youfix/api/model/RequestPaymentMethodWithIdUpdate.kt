/*
 * Holds an update to one payment method for kotlinx serialization, keyed by the required id.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except id is nullable with a null default, so an instance can be built with only id
 * set.
 */
@Serializable
data class RequestPaymentMethodWithIdUpdate (
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String? = null,
    @SerialName("is_enabled")
    val isEnabled: Boolean? = null,
    @SerialName("currency")
    val currency: String? = null,
    @SerialName("refund_available")
    val refundAvailable: Boolean? = null,
    @SerialName("lifetime_days")
    val lifetimeDays: Int? = null,
    @SerialName("banks")
    val banks: List<RequestPaymentBank>? = null,
)
