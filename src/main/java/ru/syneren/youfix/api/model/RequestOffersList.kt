/*
 * Request body for a paged list of offers, where limit and offset are required and the status
 * group, date range, search text and category id filters are optional.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestOffersList(
    val limit: Int,
    val offset: Int,
    @SerialName("status_group") val statusGroup: StatusGroup? = null,
    @SerialName("date_range") val dateRange: DateRange? = null,
    val text: String? = null,
    val categoryId: Int? = null
) {
    /**
     * Constants are encoded as their lowercase SerialName values, and ALL is sent as the literal
     * string all.
     */
    @Serializable
    enum class StatusGroup {
        @SerialName("on_moderate")
        ONMODERATE,
        @SerialName("all")
        ALL,
        @SerialName("active")
        ACTIVE,
        @SerialName("archive")
        ARCHIVE
    }

}
