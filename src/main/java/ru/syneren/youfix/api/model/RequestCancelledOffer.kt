package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Why an offer is cancelled.
 */
@Serializable
data class RequestCancelledOffer(
    @SerialName("comment")
    val comment: String? = null
)
