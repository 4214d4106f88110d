/*
 * Serializable request body that creates an offer from a template, with timezone name, cid and a
 * suspicious-attempt flag.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * syncId is optional when constructing and defaults to null.
 */
@Serializable
data class RequestCreateOfferByTemplate(
    @SerialName("offer_template")
    val offerTemplate: RequestOfferTemplate,
    @SerialName("timezone_name")
    val timezoneName: String,
    val cid: Int,
    @SerialName("sync_id")
    val syncId: String? = null,
    @SerialName("suspicious_attempt")
    val suspiciousAttempt: Boolean
)
