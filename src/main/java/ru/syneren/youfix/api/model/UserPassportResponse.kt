/*
 * Passport details for a user, decoded from JSON by kotlinx.serialization.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any missing key decodes to null instead of failing.
 */
@Serializable
data class UserPassportResponse(
    @SerialName(value = "verified_in_base") val verifiedInBase: Boolean? = null,
    @SerialName(value = "passport") val passport: String? = null,
    @SerialName(value = "address") val address: ResponseAddress? = null,
    @SerialName(value = "birthday") val birthday: String? = null,
    @SerialName(value = "nationality") val nationality: String? = null
)
