/*
 * Serializable extra payment made of a PaymentMethodWithCard and a Double amount.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExtraPayment(
    @SerialName("payment_method")
    val paymentMethod: PaymentMethodWithCard,
    val amount: Double
)
