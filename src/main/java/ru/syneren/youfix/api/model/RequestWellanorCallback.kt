/*
 * Models a callback payload where merchant_order must be present, while refund_data, payout_data
 * and payment_data default to null, so a payload may carry any subset of them or none.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestWellanorCallback(
    @SerialName("merchant_order")
    val merchantOrder: RequestMerchantOrderWellanorCallback,
    @SerialName("refund_data")
    val refundData: RequestRefundWellanorCallback? = null,
    @SerialName("payout_data")
    val payoutData: RequestPayoutWellanorCallback? = null,
    @SerialName("payment_data")
    val paymentData: RequestPaymentWellanorCallback? = null,
)
