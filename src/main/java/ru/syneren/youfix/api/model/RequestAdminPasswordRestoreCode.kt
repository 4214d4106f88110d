/*
 * Serializable code plus new password, and the password is read and written under the key
 * new_password.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestAdminPasswordRestoreCode(
    val code: String,
    @SerialName("new_password")
    val newPassword: String,
)
