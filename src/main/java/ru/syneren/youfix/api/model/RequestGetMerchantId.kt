/*
 * Serializable request body with three nullable numeric fields, each defaulting to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestGetMerchantId(
    val amount: Float? = null,
    @SerialName("offers_price")
    val offersPrice: Float? = null,
    @SerialName("offer_id")
    val offerId: Double? = null
)
