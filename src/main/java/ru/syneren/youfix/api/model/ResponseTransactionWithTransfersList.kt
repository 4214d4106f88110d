/*
 * Serializable wrapper that holds a plain, unpaginated list of transactions with their transfers.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseTransactionWithTransfersList(
    val transactions: List<ResponseTransactionWithTransfers>
)
