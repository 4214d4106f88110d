/*
 * Access and refresh tokens with their lifetimes, decoded from snake_case JSON.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All four keys are required because none has a default.
 */
@Serializable
data class UsersAuth(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("expires_in") val expiresIn: String,
    @SerialName("refresh_expires_in") val refreshExpiresIn: Int,
)
