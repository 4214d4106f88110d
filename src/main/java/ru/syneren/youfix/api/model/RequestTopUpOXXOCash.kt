/*
 * Serializable request body for a cash top-up: amount and email, plus an optional offer price and
 * offer id.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestTopUpOXXOCash(
    val amount: Float,
    val email: String,
    @SerialName("offers_price")
    val offersPrice: Float? = null,
    @SerialName("offer_id")
    val offerId: Int? = null
)
