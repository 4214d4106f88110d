/*
 * Serializable request body with a payment method name and subscription type id under snake_case
 * keys, a required email, and a currency of USD or MXN.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBuySubscriptionStore (
    @SerialName("payment_method_name")
    val paymentMethodName: String,
    @SerialName("subscription_type_id")
    val subscriptionTypeId: Int,
    val email: String,
    val currency: Currency,
) {
    @Serializable
    enum class Currency {
        USD, MXN
    }
}
