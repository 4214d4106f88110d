/*
 * Serializable body carrying only an email string, which is required when decoding.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestAdminPasswordRestore(
    val email: String,
)
