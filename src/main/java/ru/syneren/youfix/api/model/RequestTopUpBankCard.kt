/*
 * Serializable card top-up request with an amount, plus an optional offer price and offer id.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestTopUpBankCard(val amount: Float, @SerialName("offers_price") val offersPrice: Float? = null, @SerialName("offer_id") val offerId: Int? = null)
