/*
 * Holds a subscription-status payload decoded with kotlinx.serialization, mapping snake_case JSON
 * keys onto camelCase properties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three nullable fields default to null, so a missing key decodes as null; is_actual and
 * is_regular have no default and must be present or decoding fails.
 */
@Serializable
data class ResponseSubscriptionInfo(
    @SerialName("subscription_finished_at")
    val subscriptionFinishedAt: String? = null,
    @SerialName("is_actual")
    val isActual: Boolean,
    @SerialName("is_regular")
    val isRegular: Boolean,
    @SerialName("masked_card")
    val maskedCard: String? = null,
    @SerialName("decline_reason_code")
    val declineReasonCode: String? = null
)
