/*
 * Wraps the chargeback requests decoded from a JSON chargebacks array, with no paging data.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseChargebackRequestsList(
    val chargebacks: List<ResponseChargebackRequestSchema>
)
