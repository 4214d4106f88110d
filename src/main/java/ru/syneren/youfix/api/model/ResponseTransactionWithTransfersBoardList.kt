/*
 * Decodes a JSON object whose transactions key holds a list of transaction records.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseTransactionWithTransfersBoardList(
    val transactions: List<ResponseTransactionWithTransfersBoard>
)
