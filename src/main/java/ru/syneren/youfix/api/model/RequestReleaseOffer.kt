/*
 * Serializable body whose only field is an optional comment, so it can be built with no arguments.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestReleaseOffer(
    val comment: String? = null,
)
