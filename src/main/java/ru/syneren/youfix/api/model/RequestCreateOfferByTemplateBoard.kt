/*
 * Serializable request body that creates an offer from a template, sending timezone name, cid, uid
 * and a suspicious-attempt flag.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * refferalCode is optional and defaults to null when not supplied.
 */
@Serializable
data class RequestCreateOfferByTemplateBoard(
    @SerialName("offer_template")
    val offerTemplate: RequestOfferTemplate,
    @SerialName("timezone_name")
    val timezoneName: String,
    val cid: Int,
    val uid: String,
    @SerialName("suspicious_attempt")
    val suspiciousAttempt: Boolean,
    @SerialName("refferal_code")
    val refferalCode: String? = null

)
