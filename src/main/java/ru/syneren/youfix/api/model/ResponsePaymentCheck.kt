/*
 * Decodes the required has_deposit flag; decoding fails if it is absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePaymentCheck(
    @SerialName("has_deposit") val hasDeposit: Boolean,
)
