/*
 * Serializable request body holding old_password and new_password as nullable strings, both
 * defaulting to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUpdatePassword(
    @SerialName("old_password")
    val oldPassword: String? = null,
    @SerialName("new_password")
    val newPassword: String? = null
)
