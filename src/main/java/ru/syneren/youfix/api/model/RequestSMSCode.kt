package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The code a phone received, with the phone and the sig of the code request.
 */
@Serializable
data class RequestSMSCode(
    @SerialName("phone")
    val phoneNo: String,
    @SerialName("sig")
    val sessionToken: String? = null,
    @SerialName("code")
    val codeData: String
)
