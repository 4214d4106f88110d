/*
 * Serializable request payload that carries a single integer id.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestBaseComponentValue(
    val id: Int
)
