package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * Answer to buying an offer's phone number: the offer's new status, the respond it made, and the
 * phone number bought.
 */
@Serializable
data class ResponseOfferCalnoLin(
    val status: String,
    val respond: ResponseRespond,
    val phone: String,
)
