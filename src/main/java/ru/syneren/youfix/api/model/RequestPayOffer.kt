package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pays amount for the offer offerId.
 */
@Serializable
data class RequestPayOffer(
    val amount: Double,
    @SerialName("offer_id")
    val offerId: Int,
)
