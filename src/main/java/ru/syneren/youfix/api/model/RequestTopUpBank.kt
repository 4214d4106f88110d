/*
 * Serializable top-up request with amount, currency, payment method and email, plus optional bank
 * and offer fields.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers may leave out the three optional fields, which default to null.
 */
@Serializable
data class RequestTopUpBank(val amount: Float, val currency: String, @SerialName("payment_method") val paymentMethod: String, val email: String, @SerialName("bank_code") val bankCode: String? = null, @SerialName("offers_price") val offersPrice: Float? = null, @SerialName("offer_id") val offerId: Int? = null)
