/*
 * Describes one price component decoded from JSON, with snake_case keys mapped to the camelCase
 * properties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, sort_index, required or label is absent; the other fields default to null.
 */
@Serializable
data class ResponsePriceComponent(
    val id: Int,
    val name: String? = null,
    @SerialName("sort_index")
    val sortIndex: Int,
    val required: Boolean,
    val label: String,
    @SerialName("label_l10n")
    val labelL10n: ComponentLabelL10n? = null,
    @SerialName("min_value")
    val minValue: Double? = null,
    val value: Double? = null,
)
