package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Paying an offer from the balance.
 */
@Serializable
data class RequestPayOffer(
    @SerialName("amount")
    val amount: Double,
    @SerialName("offer_id")
    val offerId: Int
)
