/*
 * Decodes a payment method from JSON: a required type given as a lowercase string, and an optional
 * id that is null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePaymentMethod(
    val type: Type,
    val id: Int? = null,
) {
    @Serializable
    enum class Type {
        @SerialName("cash")
        CASH,

        @SerialName("card")
        CARD,

        @SerialName("googlepay")
        GOOGLEPAY,

        @SerialName("applepay")
        APPLEPAY,
    }
}
