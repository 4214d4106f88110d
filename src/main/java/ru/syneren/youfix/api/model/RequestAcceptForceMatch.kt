/*
 * Serializable request body carrying only an optional comment, null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestAcceptForceMatch(
    val comment: String? = null
)
