/*
 * Serializable request body holding just one subscription type id, sent under the key
 * subscription_type_id.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBuySubscriptionBalance(
    @SerialName("subscription_type_id")
    val subscriptionTypeId: Int
)
