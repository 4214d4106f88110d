/*
 * Decodes a transfer preview: a required amount plus a source account that is null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ResponseTransferPreview(
    @SerialName("from_account")
    val fromAccount: ResponseTransferAccountPreview? = null,
    @SerialName("amount")
    val amount: Double
)
