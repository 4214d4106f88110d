/*
 * Carries an access token string and its died_at string; both are required and read from
 * snake_case JSON keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseSUMSUBAccessToken(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("died_at")
    val diedAt : String
)
