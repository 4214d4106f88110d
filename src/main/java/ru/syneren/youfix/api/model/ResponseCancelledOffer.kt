/*
 * Holds one cancelled offer decoded from JSON by kotlinx.serialization, with SerialName mapping
 * snake_case keys to Kotlin properties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default, such as title, sig or photos, must be present in the input or
 * decoding fails; those defaulting to null may be omitted.
 */
@Serializable
data class ResponseCancelledOffer(
    @SerialName("id") val id: Int,
    @SerialName("created_at") val createdAt: String,
    val title: String,
    val description: String,
    val cid: Int,
    val client: BoardUser? = null,
    val executor: BoardUser? = null,
    @SerialName("address_desc") val addressDesc: String,
    val photos: List<ResponseOfferPhoto>,
    val approvement: ResponseOfferApprovement? = null,
    val datetime: String? = null,
    val communications: Communications? = null,
    val sig: String,
    @SerialName("suspicious_attempt") val suspiciousAttempt: Boolean,
    @SerialName("cancellation_record") val cancellationRecord: OfferCancellation? = null
)
