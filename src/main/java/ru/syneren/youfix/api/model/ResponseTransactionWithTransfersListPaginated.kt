/*
 * Serializable page of transactions with transfers, carrying the limit, offset and total count of
 * that page.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseTransactionWithTransfersListPaginated(
    val transactions: List<ResponseTransactionWithTransfers>,
    val limit: Int,
    val offset: Int,
    val total: Int
)
