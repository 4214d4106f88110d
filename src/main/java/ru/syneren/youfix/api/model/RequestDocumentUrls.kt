/*
 * Serializable request body sending document, avatar and selfie URLs with an address id and a
 * suspicious-attempt flag.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps each property to a snake_case JSON key; none has a default.
 */
@Serializable
data class RequestDocumentUrls(
    @SerialName("suspicious_attempt") val suspiciousAttempt: Boolean,
    @SerialName("front_url") val frontUrl: String,
    @SerialName("back_url") val backUrl: String,
    @SerialName("avatar_url") val avatarUrl: String,
    @SerialName("selfie_url") val selfieUrl: String,
    @SerialName("address_id") val addressId: Int
) {
}
