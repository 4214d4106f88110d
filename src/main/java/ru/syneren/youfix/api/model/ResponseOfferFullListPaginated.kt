/*
 * Holds one page of full offers decoded with kotlinx.serialization, alongside paging values and a
 * rating summary.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if avg_rating is absent, while counters, ratings_count and not_approved may be
 * missing and then stay null.
 */
@Serializable
data class ResponseOfferFullListPaginated(
    val limit: Int,
    val offset: Int,
    val total: Int,
    val offers: List<ResponseOfferFull>,
    val counters: OfferCounters? = null,
    @SerialName("avg_rating")
    val avgRating: Double,
    @SerialName("ratings_count")
    val ratingsCount: Int? = null,
    @SerialName("not_approved")
    val notApproved: Int? = null
)
