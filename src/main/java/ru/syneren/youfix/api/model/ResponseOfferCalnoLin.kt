package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The offer's status, the buyer's respond and the phone bought.
 */
@Serializable
data class ResponseOfferCalnoLin(
    @SerialName("status")
    val status: String,
    @SerialName("respond")
    val respond: ResponseRespond,
    @SerialName("phone")
    val phone: String? = null
)
