/*
 * Serializable moderation request: a required status plus an optional rating and rating-removal
 * flag, both defaulting to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestModerateFictiveWork(
    val status: Status,
    val rating: Int? = null,
    @SerialName("rating_remove")
    val ratingRemove: Boolean? = null
) {
    /**
     * Constants are serialized as lowercase names.
     */
    @Serializable
    enum class Status {
        @SerialName("created") CREATED,
        @SerialName("declined") DECLINED;
    }
}
