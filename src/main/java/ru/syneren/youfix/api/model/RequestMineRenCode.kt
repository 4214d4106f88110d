package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Confirms the restore code; sig is the signature returned by the restore request.
 */
@Serializable
data class RequestMineRenCode(
    @SerialName("sig") val sessionToken: String?,
    @SerialName("code") val codeData: String,
)
