/*
 * Token payload mapped from the access_token, refresh_token and expires_in keys; refresh_token may
 * be missing and defaults to null, and expires_in is kept as a String, not a number.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Auth(
        @SerialName("access_token")
        val accessToken: String,

        @SerialName("refresh_token")
        val refreshToken: String? = null,

        @SerialName("expires_in")
        val expiresIn: String
)
