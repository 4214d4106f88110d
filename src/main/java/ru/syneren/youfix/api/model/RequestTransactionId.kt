/*
 * Wraps one integer transaction id, serialized under the "transaction_id" key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestTransactionId(
    @SerialName("transaction_id")
    val transactionId: Int
)
