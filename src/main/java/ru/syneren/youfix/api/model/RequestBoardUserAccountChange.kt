/*
 * Serializable account change: a Float amount, what it applies to (Type), its direction
 * (Operation), and an optional comment that defaults to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBoardUserAccountChange(
    val amount: Float,

    val type: Type,
    val operation: Operation,
    val comment: String? = null,
) {
    @Serializable
    enum class Type {
        @SerialName("balance")
        BALANCE,

        /**
         * The serial name keeps its underscores, although the Kotlin constant drops them.
         */
        @SerialName("count_free_responds")
        COUNTFREERESPONDS,

        @SerialName("subscription")
        SUBSCRIPTION,
    }

    @Serializable
    enum class Operation {
        @SerialName("topup")
        TOPUP,

        @SerialName("withdrawal")
        WITHDRAWAL
    }
}
