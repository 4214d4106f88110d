/*
 * Recurring request body keyed by subscription type and email, with optional card and recurring
 * ids.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestRecurring(
    @SerialName("subscription_type_id")
    val subscriptionTypeId: Int,
    val email: String,
    @SerialName("card_id")
    val cardId: Int? = null,
    @SerialName("recurring_id")
    val recurringId: String? = null,
)
