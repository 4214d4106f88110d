/*
 * Holds optional filters for an admin list request; every field defaults to null, so a caller can
 * leave out any of them when building it.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestAdminsList(
    @SerialName("date_range")
    val dateRange: DateRange? = null,
    val text: String? = null,
    @SerialName("status_group")
    val statusGroup: AdminStatusGroupEnum? = null,
)
