/*
 * Serializable payload naming a subscription type, an email and a card, with snake_case JSON keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCreateRecurring(
    @SerialName("subscription_type_id")
    val subscriptionTypeId: Int,
    val email: String,
    @SerialName("card_id")
    val cardId: Int
)
