/*
 * Request body with an optional comment, review flag and rating; each field may be left null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestAcceptForceMatchOrReview(
    val comment: String? = null,
    @SerialName("is_review")
    val isReview: Boolean? = null,
    val rating: Int? = null
)
