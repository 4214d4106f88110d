/*
 * Describes one entry of a negative-rated offers list, decoded with kotlinx.serialization;
 * SerialName maps the snake_case JSON keys to camelCase properties, and rating, targetUid and
 * isReview default to null when their keys are absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseNegativeRatedOffersListItem(
    @SerialName("first_name")
    val firstName: String,
    @SerialName("second_name")
    val secondName: String,
    val rating: Double? = null,
    val role: Int,
    val offerId: Int,
    val title: String,
    @SerialName("target_uid")
    val targetUid: Int? = null,
    @SerialName("is_review")
    val isReview: Boolean? = null
)
