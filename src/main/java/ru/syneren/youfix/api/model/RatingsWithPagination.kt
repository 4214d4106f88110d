/*
 * Decodes ratings with limit, offset and total; all four keys are required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RatingsWithPagination(
    val ratings: List<ResponseRating>,
    val limit: Int,
    val offset: Int,
    val total: Int
)
