/*
 * Decodes a payment preview from JSON, mapping snake_case keys to Kotlin properties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only actual_balances has no default, so decoding fails when it is missing; the other three
 * fields become null instead.
 */
@Serializable
data class ResponsePaymentPreview(
    @SerialName("transfers") val transfers: List<ResponseTransferPreview>? = null,
    @SerialName("extra_payment") val extraPayment: ExtraPayment? = null,
    @SerialName("executor_price") val executorPrice: Double? = null,
    @SerialName("actual_balances") val actualBalances: ResponseOfferActualBalances,
)
