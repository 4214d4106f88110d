/*
 * Holds a user's first name, second name and avatar URL, read from JSON with snake_case keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserComplaints (
    @SerialName("first_name")
    val firstName: String,
    @SerialName("second_name")
    val secondName: String,
    @SerialName("avatar_url")
    val avatarUrl: String
)
