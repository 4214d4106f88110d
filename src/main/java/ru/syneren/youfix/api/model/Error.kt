/*
 * Serializable payload holding an integer error code and a message; both fields are required
 * because neither has a default.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Error(
    val code: Int,
    val message: String
)
