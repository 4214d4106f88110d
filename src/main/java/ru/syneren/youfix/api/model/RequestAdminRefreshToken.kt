/*
 * Serializable single refresh token, encoded and decoded under the key refresh_token.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestAdminRefreshToken(@SerialName("refresh_token") val refreshToken: String)
