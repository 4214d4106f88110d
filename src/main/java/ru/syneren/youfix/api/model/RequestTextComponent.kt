/*
 * Describes one serializable text field of a template, with a sort position and optional length
 * bounds.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only required and sort_index must be present when decoding.
 */
@Serializable
data class RequestTextComponent(
        val name: String? = null,
        val required: Boolean,
        @SerialName("sort_index") val sortIndex: Int,
        val label: String? = null,
        @SerialName("min_length") val minLength: Int? = null,
        @SerialName("max_length") val maxLength: Int? = null
)
