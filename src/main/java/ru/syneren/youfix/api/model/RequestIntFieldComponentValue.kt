/*
 * Pairs an integer value with an id, and both fields are required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestIntFieldComponentValue(
    val id: Int,
    val value: Int
)
