/*
 * Serializable request model for a date-range execution component with snake_case JSON keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * name and label default to null; required and sortIndex are mandatory.
 */
@Serializable
data class RequestDateRangeExecutionComponent(
    @SerialName("name") val name: String? = null,
    @SerialName("required") val required: Boolean,
    @SerialName("sort_index") val sortIndex: Int,
    @SerialName("label") val label: String? = null,
)
