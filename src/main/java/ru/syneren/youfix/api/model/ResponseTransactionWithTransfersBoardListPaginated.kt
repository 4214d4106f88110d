/*
 * Describes one serializable page of board transactions with transfers, along with its limit,
 * offset and total count.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseTransactionWithTransfersBoardListPaginated(
    val transactions: List<ResponseTransactionWithTransfersBoard>,
    val limit: Int,
    val offset: Int,
    val total: Int
)
