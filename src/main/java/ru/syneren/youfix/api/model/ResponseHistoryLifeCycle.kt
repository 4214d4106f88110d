/*
 * Decodes a response whose ratings key must be present, since the list has no default.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseHistoryLifeCycle(
    val ratings: List<ResponseRating>
)
