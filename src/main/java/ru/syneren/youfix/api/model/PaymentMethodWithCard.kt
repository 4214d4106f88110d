/*
 * Payment method that can also hold a ResponseCard; the type is required, while the id and card
 * default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodWithCard(
    val id: Int? = null,
    val type: Type,
    val card: ResponseCard? = null
) {
    @Serializable
    enum class Type {
        @SerialName("cash") CASH,
        @SerialName("card") CARD,
        @SerialName("googlepay") GOOGLEPAY,
        @SerialName("applepay") APPLEPAY
    }
}
