package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * Why the client cancels an offer; the server keeps it as an OfferCancellation.
 */
@Serializable
data class RequestCancelledOffer(
    val title: String,
    val message: String,
)
