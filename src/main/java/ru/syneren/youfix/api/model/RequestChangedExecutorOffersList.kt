/*
 * Serializable paged list request; every field, including the date_range filter and text, defaults
 * to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestChangedExecutorOffersList(
    val limit: Int? = null,
    val offset: Int? = null,
    @SerialName("date_range")
    val dateRange: DateRange? = null,
    val text: String? = null
)
