/*
 * Serializable feedback board entry; photos and user become null when absent, while communications
 * must be present.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseFeedbackBoard(
    val id: Int,
    @SerialName("created_at") val createdAt: String,
    val description: String,
    val photos: List<ResponseFeedbackPhotoUpload>? = null,
    val user: BoardUser? = null,
    val communications: UsersCommunications
)
