/*
 * Decodes a top-up response with kotlinx.serialization, mapping snake_case JSON keys to a token,
 * order id, float amount and card list.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseTopUp(
    @SerialName("mobile_token")
    val mobileToken: String,
    @SerialName("merchant_order_id")
    val merchantOrderId: String,
    val amount: Float,
    val cards: List<ResponseWellanorCard>
)
