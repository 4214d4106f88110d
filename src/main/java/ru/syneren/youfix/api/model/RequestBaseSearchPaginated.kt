/*
 * Serializable search request in which every field is optional and defaults to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBaseSearchPaginated(
    val limit: Int? = null,
    val offset: Int? = null,
    @SerialName("date_range")
    val dateRange: DateRange? = null,
    val text: String? = null
)
