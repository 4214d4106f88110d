/*
 * Decodes one JSON page of offer cancellations along with its limit, offset and total.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing offer_cancellations key yields null, not an empty list.
 */
@Serializable
data class ResponseCancelledOffersList(
    @SerialName("limit") val limit: Int,
    @SerialName("offset") val offset: Int,
    @SerialName("total") val total: Int,
    @SerialName("offer_cancellations") val offerCancellations: List<OfferCancellation>? = null
    )
