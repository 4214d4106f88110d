/*
 * Request body where only userId is required; rating, comment and isReview default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps userId and isReview to the JSON keys user_id and is_review.
 */
@Serializable
data class RequestOfferRate(
  val rating: Int? = null,
  val comment: String? = null,
  @SerialName("user_id") val userId: Int,
  @SerialName("is_review") val isReview: Boolean? = null
)
