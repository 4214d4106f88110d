/*
 * Serializable username and password pair, and both fields are required when decoding.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestAdminAuth(
    val username: String,
    val password: String,
)
