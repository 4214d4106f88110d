/*
 * Serializable request body with a required status, plus an optional photos-to-delete list and
 * moderator comment that both default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class RequestUpdateWarrantyBoard(
    @SerialName("photos_to_delete")
    val photosToDelete: List<String>? = null,

    @SerialName("status")
    val status: Status,

    @SerialName("comment_moderator")
    val commentModerator: String? = null
) {

    @kotlinx.serialization.Serializable
    enum class Status {
        @SerialName("approved")
        APPROVED,
        /**
         * Its wire value is not_approved, not the constant name.
         */
        @SerialName("not_approved")
        NOTAPPROVED
    }
}
