/*
 * Serializable wrapper nesting a RequestRefundDataWellanorCallback under the JSON key refund_data.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestRefundWellanorCallback(
    @SerialName("refund_data")
    val refundData: RequestRefundDataWellanorCallback,
)
