/*
 * Request payload pairing an offer id with its rating record update.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized key for ratingRecord is rating_record.
 */
@Serializable
data class RequestUpdateNegativeRatedOffer(
    val offerId: Double,
    @SerialName("rating_record")
    val ratingRecord: RatingRecordUpdate
)
