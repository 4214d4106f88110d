/*
 * Serializable component with an optional name, label and Double bounds; required and sortIndex
 * have no defaults, so decoding fails without them.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestFloatComponent(
    val name: String? = null,
    val required: Boolean,
    @SerialName("sort_index") val sortIndex: Int,
    val label: String? = null,
    @SerialName("min_value") val minValue: Double? = null,
    @SerialName("max_value") val maxValue: Double? = null
)
