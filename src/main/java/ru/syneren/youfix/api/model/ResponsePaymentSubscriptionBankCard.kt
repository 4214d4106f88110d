/*
 * Decodes a subscription payment response whose is_only_from_balance flag is required, while the
 * bankcard ResponseTopUp defaults to null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePaymentSubscriptionBankCard(
    @SerialName("is_only_from_balance")
    val isOnlyFromBalance: Boolean,
    val bankcard: ResponseTopUp? = null
)
