/*
 * Serializable body carrying a single offer id under key offer_id.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestRefundPreview(
    @SerialName("offer_id")
    val offerId: Int,
)
