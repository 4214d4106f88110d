/*
 * Serializable paged feedback query: limit, offset and resolved are required, while archived,
 * dateRange and text default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestFeedbackList(
    val limit: Int,
    val offset: Int,
    val archived: Boolean? = null,
    @SerialName("date_range") val dateRange: DateRange? = null,
    val text: String? = null,
    val resolved: Boolean
)
