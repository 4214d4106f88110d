/*
 * Decodes user details from snake_case JSON keys. Only curp may be absent or null; first_name,
 * last_name and avatar_url must be present.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseSUMSUBUserData(
    val curp: String? = null,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    @SerialName("avatar_url")
    val avatarUrl: String
)
