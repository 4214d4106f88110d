/*
 * Wraps per-method updates under the payment_methods key; the list itself may be null, its
 * default.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPaymentMethodsUpdate (
    @SerialName("payment_methods")
    val paymentMethods: List<RequestPaymentMethodWithIdUpdate>? = null,
)
