/*
 * Holds a user record decoded from a JSON response with kotlinx.serialization, mapping its
 * snake_case keys onto Kotlin properties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With the default decoder, input missing user_id, first_name, last_name or is_real fails to
 * decode, while email, link and friends_count become null.
 */
@Serializable
data class ResponseFB(
    @SerialName("user_id")
    val userId: String,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    @SerialName("is_real")
    val isReal: Boolean,
    @SerialName("email")
    val email: String? = null,
    @SerialName("link")
    val link: String? = null,
    @SerialName("friends_count")
    val friendsCount: Int? = null,
)
