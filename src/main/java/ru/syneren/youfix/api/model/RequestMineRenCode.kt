package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The code that confirms restoring access under a new phone, with the sig of its request.
 */
@Serializable
data class RequestMineRenCode(
    @SerialName("sig")
    val sessionToken: String? = null,
    @SerialName("code")
    val codeData: String
)
