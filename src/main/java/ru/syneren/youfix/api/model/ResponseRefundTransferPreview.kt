/*
 * Serializable refund transfer preview: a required amount plus optional destination account and
 * card fields that default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseRefundTransferPreview(
    @SerialName("to_account") val toAccount: ResponseTransferAccountPreview? = null,
    @SerialName("to_card") val toCard: ResponseCard? = null,
    val amount: Double,
)
