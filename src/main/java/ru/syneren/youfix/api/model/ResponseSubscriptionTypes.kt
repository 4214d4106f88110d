package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The subscription plans on sale.
 */
@Serializable
data class ResponseSubscriptionTypes(
    @SerialName("subscription_types")
    val subscriptionTypes: List<ResponseSubscriptionType>? = null
)
