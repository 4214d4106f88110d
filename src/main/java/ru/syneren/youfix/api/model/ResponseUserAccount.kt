/*
 * Models a user account with a kind, an id and a float credit limit.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserAccount(
    val type: Type,
    val id: Int,
    @SerialName("credit_limit")
    val creditLimit: Float,
) {
    /**
     * Decodes from the lowercase JSON strings cash and bonus.
     */
    @Serializable
    enum class Type {
        @SerialName("cash") CASH,
        @SerialName("bonus") BONUS,
    }
}
