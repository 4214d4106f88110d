/*
 * Decodes a JSON object whose "payment_methods" array holds the payment method entries.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "payment_methods" has no default, so decoding fails when it is missing.
 */
@Serializable
data class PaymentMethodsWellanorListSchema(
    @SerialName("payment_methods") val paymentMethods: List<PaymentMethodsWellanorSchema>,
)
