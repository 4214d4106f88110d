/*
 * Serializable payment method with an optional id and a required type that maps to lowercase wire
 * names.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethod(
    val id: Int? = null,
    val type: Type
) {
    @Serializable
    enum class Type {
        @SerialName("cash") CASH,
        @SerialName("card") CARD,
        @SerialName("googlepay") GOOGLEPAY,
        @SerialName("applepay") APPLEPAY
    }
}
