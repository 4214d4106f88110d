/*
 * Serializable checkbox value keyed by an integer id; both fields are required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestCheckboxComponentValue(
    val id: Int,
    val value: Boolean
)
