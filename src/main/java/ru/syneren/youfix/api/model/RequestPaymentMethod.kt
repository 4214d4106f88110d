/*
 * Serializable payment method choice: a type plus an optional id, null by default.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPaymentMethod(
    val type: Type,
    val id: Int? = null,
) {
    /**
     * Constants serialize as their SerialName strings, not their Kotlin names.
     */
    @Serializable
    enum class Type {
        @SerialName("cash")
        CASH,

        @SerialName("card")
        CARD,

        @SerialName("googlepay")
        GOOGLEPAY,

        @SerialName("applepay")
        APPLEPAY
    }
}
