/*
 * Serializable request body with a subscription type id and an optional email.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBuySubscriptionOXXO (
    @SerialName("subscription_type_id")
    val subscriptionTypeId: Int,
    val email: String? = null
)
