/*
 * Request body for a paged user list: limit and offset select the page, statuses filter it, and
 * dateRange and text default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUsersList(
    val limit: Int,
    val offset: Int,
    val statuses: List<String>,
    @SerialName("date_range") val dateRange: DateRange? = null,
    val text: String? = null,
)
