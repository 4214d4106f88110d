/*
 * Serializable request body with one field, the subscription type id, keyed subscription_type_id.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBuySubscriptionBankCard (
    @SerialName("subscription_type_id")
    val subscriptionTypeId: Int
)
