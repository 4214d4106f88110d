/*
 * Serializable page of transfers carrying limit, offset and total count for paging.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseTransfersListPaginated(
    val transfers: List<ResponseTransfer>,
    val limit: Int,
    val offset: Int,
    val total: Int
)
