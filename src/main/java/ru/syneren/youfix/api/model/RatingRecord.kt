/*
 * Holds one rating record read through kotlinx.serialization; only createdAt must be present, and
 * missing optional keys become null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingRecord(
    @SerialName("created_at") val createdAt: String,
    val comment: String? = null,
    val uid: Int? = null,
    @SerialName("target_uid") val targetUid: Int? = null,
    @SerialName("is_review") val isReview: Boolean? = null
)
