package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only wellanor_name, icon and banks may be absent from the JSON; missing any other field fails
 * decoding.
 */
@Serializable
data class PaymentMethodsWellanorBoardSchema(
    val id: Int,
    val name: String,
    @SerialName("wellanor_name") val wellanorName: String? = null,
    val icon: String? = null,
    val category: String,
    @SerialName("is_enabled") val isEnabled: Boolean,
    val currency: String,
    @SerialName("refund_available") val refundAvailable: Boolean,
    @SerialName("lifetime_days") val lifetimeDays: Int,
    val banks: List<ResponsePaymentBank>? = null,
)
