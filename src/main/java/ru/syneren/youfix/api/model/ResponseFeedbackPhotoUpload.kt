/*
 * Serializable uploaded feedback photo, holding its id and url.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseFeedbackPhotoUpload(
    val id: Int,
    val url: String,
)
