/*
 * Wraps a JSON object whose ratings array decodes into ResponseRating items.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseRatings(
    val ratings: List<ResponseRating>
)
