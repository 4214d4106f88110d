/*
 * Decodes a subscription payment response whose is_only_from_balance flag is required, while
 * redirect_url defaults to null when the key is missing.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePaymentSubscriptionRedirectUrl(
    @SerialName("is_only_from_balance")
    val isOnlyFromBalance: Boolean,
    @SerialName("redirect_url")
    val redirectUrl: String? = null
)
