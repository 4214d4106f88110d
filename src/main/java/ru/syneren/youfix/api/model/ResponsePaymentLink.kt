/*
 * Decodes an optional payment_link; if the field is absent, paymentLink defaults to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePaymentLink(
    @SerialName("payment_link") val paymentLink: String? = null,
)
