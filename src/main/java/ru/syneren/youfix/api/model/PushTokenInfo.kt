/*
 * Reports push-token and device presence as three optional flags read from JSON.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null, not false.
 */
@Serializable
data class PushTokenInfo(
    @SerialName("has_tokens")
    val hasTokens: Boolean? = null,
    @SerialName("has_token")
    val hasToken: Boolean? = null,
    @SerialName("has_device")
    val hasDevice: Boolean? = null,
)
