/*
 * Serializable rating payload in which the rating, comment and review flag are each optional and
 * default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestFinishOfferRate(
    val rating: Int? = null,
    val comment: String? = null,
    @SerialName("is_review")
    val isReview: Boolean? = null
)
