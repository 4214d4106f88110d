/*
 * Price component model serialized with the snake_case keys sort_index and min_value.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults must appear in any JSON being decoded.
 */
@Serializable
data class RequestPriceComponent(
    val name: String? = null,
    val required: Boolean,
    @SerialName("sort_index")
    val sortIndex: Int,
    val label: String? = null,
    @SerialName("min_value")
    val minValue: Int
)
