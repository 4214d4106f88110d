/*
 * Serializable request body holding offer component values under offer_template, plus an optional
 * cid and a suspicious_attempt flag.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUpdateOfferWithTemplate(
    @SerialName("offer_template")
    val offerTemplate: RequestUpdateOfferComponentsValues? = null,
    val cid: Int? = null,
    @SerialName("suspicious_attempt")
    val suspiciousAttempt: Boolean? = null
)
