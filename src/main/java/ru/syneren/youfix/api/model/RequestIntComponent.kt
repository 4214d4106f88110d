/*
 * Integer input component model whose required and sort_index fields have no defaults.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * min_value and max_value are nullable, and nothing here checks one against the other.
 */
@Serializable
data class RequestIntComponent(
    val name: String? = null,
    val required: Boolean,
    @SerialName("sort_index")
    val sortIndex: Int,
    val label: String? = null,
    @SerialName("min_value")
    val minValue: Int? = null,
    @SerialName("max_value")
    val maxValue: Int? = null
)
