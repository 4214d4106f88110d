package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Confirms the code sent to a phone; sig is the signature returned when the code was requested.
 */
@Serializable
data class RequestSMSCode(
    @SerialName("phone") val phoneNo: String,
    @SerialName("sig") val sessionToken: String?,
    @SerialName("code") val codeData: String,
)
