/*
 * Serializable top-up request body with amount, currency, payment method and email; the offer
 * price and offer id stay null unless supplied.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestTopUpStore(
    val amount: Float,
    val currency: String,
    @SerialName("payment_method")
    val paymentMethod: String,
    val email: String,
    @SerialName("offers_price")
    val offersPrice: Float? = null,
    @SerialName("offer_id")
    val offerId: Int? = null
)
