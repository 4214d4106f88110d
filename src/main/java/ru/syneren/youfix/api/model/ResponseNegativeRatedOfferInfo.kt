/*
 * Describes one offer decoded from JSON with kotlinx.serialization, mapping snake_case keys to
 * camelCase properties; nullable fields default to null, so their keys may be absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Non-null fields without defaults, such as sig and suspiciousAttempt, must be present in the JSON
 * or decoding fails.
 */
@Serializable
data class ResponseNegativeRatedOfferInfo(
    val id: Int,
    @SerialName("created_at")
    val createdAt: String,
    val title: String,
    val description: String,
    val cid: Int,
    val client: BoardUser? = null,
    val executor: BoardUser? = null,
    @SerialName("address_desc")
    val addressDesc: String,
    val photos: List<ResponseOfferPhoto>,
    val approvement: ResponseOfferApprovement? = null,
    val datetime: String? = null,
    val communications: Communications? = null,
    val sig: String,
    @SerialName("suspicious_attempt")
    val suspiciousAttempt: Boolean,
    @SerialName("rating_record")
    val ratingRecord: RatingRecord? = null,
)
