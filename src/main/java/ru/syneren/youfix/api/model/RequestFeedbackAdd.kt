/*
 * Serializable feedback-add body; description is required, photos and topic default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestFeedbackAdd(
    val photos: List<String>? = null,
    val topic: String? = null,
    val description: String
)
