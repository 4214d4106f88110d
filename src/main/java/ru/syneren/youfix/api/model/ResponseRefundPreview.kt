/*
 * Decodes a refund preview: a transfers list plus executor_price, parsed as a Double.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseRefundPreview(
    val transfers: List<ResponseRefundTransferPreview>,
    @SerialName("executor_price") val executorPrice: Double
)
