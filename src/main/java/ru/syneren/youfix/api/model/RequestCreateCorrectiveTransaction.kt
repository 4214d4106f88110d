/*
 * Serializable request body moving a Float amount between two account ids under snake_case JSON
 * keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCreateCorrectiveTransaction(
    val amount: Float,
    @SerialName("from_account_id") val fromAccountId: Int,
    @SerialName("to_account_id") val toAccountId: Int,
)
