/*
 * Serializable user id plus a secret string; neither field has a default.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestFullDeleteUser(
    val userId: Int,
    val secret: String
)
