/*
 * Wraps a list of Rating objects under the JSON key ratings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Ratings(
    val ratings: List<Rating>,
)
