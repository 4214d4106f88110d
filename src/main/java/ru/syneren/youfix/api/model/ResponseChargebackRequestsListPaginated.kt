/*
 * Holds one page of chargeback requests, along with the limit, offset and total count that the
 * response reports for paging.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseChargebackRequestsListPaginated(
    val chargebacks: List<ResponseChargebackRequestSchema>,
    val limit: Int,
    val offset: Int,
    val total: Int
)
