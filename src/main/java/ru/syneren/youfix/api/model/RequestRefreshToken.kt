/*
 * Wraps a refresh token as a JSON body under the key refresh_token.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestRefreshToken(
    @SerialName("refresh_token")
    val refreshToken: String
)
