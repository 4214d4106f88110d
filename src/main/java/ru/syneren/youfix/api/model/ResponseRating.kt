/*
 * Decodes one rating record, renaming snake_case JSON keys to camelCase properties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only value, comment and isReview may be missing, decoding as null; any other absent key fails.
 */
@Serializable
data class ResponseRating(
    val id: Int,
    val oid: Int,
    val uid: Int,
    @SerialName("created_at") val createdAt: String,
    @SerialName("target_role") val targetRole: Int,
    @SerialName("target_uid") val targetUid: Int,
    val value: Int? = null,
    val comment: String? = null,
    @SerialName("is_review") val isReview: Boolean? = null,
    @SerialName("category_name") val categoryName: String
)
