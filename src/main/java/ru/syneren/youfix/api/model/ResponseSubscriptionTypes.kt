package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The subscription plans on sale; a missing list decodes as null.
 */
@Serializable
data class ResponseSubscriptionTypes(
    @SerialName("subscription_types")
    val subscriptionTypes: List<ResponseSubscriptionType>? = null,
)
