/*
 * Request body that picks one of three complaint actions, with an optional free-text comment.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUpdateComplaint(
    val action: Action,
    val comment: String? = null,
) {
    /**
     * Each constant is serialized by its snake_case SerialName, not by its Kotlin name.
     */
    @Serializable
    enum class Action {
        @SerialName("delete_complaints")
        DELETECOMPLAINTS,

        @SerialName("delete_offer")
        DELETEOFFER,

        @SerialName("send_for_revision")
        SENDFORREVISION
    }
}
