/*
 * Decodes the required redirect_url string; a missing field makes decoding fail.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePaymentCreate(
    @SerialName("redirect_url") val redirectUrl: String,
)
