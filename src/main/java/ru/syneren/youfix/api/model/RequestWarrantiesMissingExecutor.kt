/*
 * Serializable request body with optional paging, date range and text filter, each defaulting to
 * null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestWarrantiesMissingExecutor(
    val limit: Int? = null,
    val offset: Int? = null,

    @SerialName("date_range")
    val dateRange: DateRange? = null,

    val text: String? = null
)
