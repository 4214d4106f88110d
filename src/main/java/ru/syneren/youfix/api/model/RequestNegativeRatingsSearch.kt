/*
 * Negative-ratings search filter: role is required, while paging, date range (key date_range),
 * text and resolved state default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestNegativeRatingsSearch(
    val limit: Int? = null,
    val offset: Int? = null,
    @SerialName("date_range")
    val dateRange: DateRange? = null,
    val text: String? = null,
    val role: Int,
    val resolved: Boolean? = null
)
