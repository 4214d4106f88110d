/*
 * Serializable body with a required integer rating and an optional comment that defaults to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestReleaseForceMatch(
    val rating: Int,
    val comment: String? = null,
)
