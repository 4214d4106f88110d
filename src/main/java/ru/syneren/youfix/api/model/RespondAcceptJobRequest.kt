/*
 * Serializable job request record; Status constants map to lowercase JSON strings and createdAt to
 * created_at.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only code has a default, so only it may be absent from input, becoming null.
 */
@Serializable
data class RespondAcceptJobRequest(
    val rid: Int,

    val oid: Int,

    val status: Status,

    @SerialName("created_at")
    val createdAt: String,

    val seen: Boolean,

    val code: String? = null,
) {
    @Serializable
    enum class Status {

        @SerialName("created")
        CREATED,

        @SerialName("hanged")
        HANGED,

        @SerialName("rejected")
        REJECTED,

        @SerialName("cancelled")
        CANCELLED,

        @SerialName("accepted")
        ACCEPTED,
    }

}
