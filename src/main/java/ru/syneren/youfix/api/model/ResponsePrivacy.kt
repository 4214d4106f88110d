/*
 * Decodes the JSON keys privacy_url and terms_url into two required, non-null URL strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePrivacy(
    @SerialName("privacy_url")
    val privacyUrl: String,
    @SerialName("terms_url")
    val termsUrl: String
)
