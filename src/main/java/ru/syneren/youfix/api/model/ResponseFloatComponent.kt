/*
 * Decodes one numeric component from JSON through kotlinx.serialization, mapping snake_case keys
 * onto camelCase properties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, sort_index, required and label must appear in the JSON; every other key falls back to
 * null when absent.
 */
@Serializable
data class ResponseFloatComponent(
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
    @SerialName("max_value")
    val maxValue: Double? = null,
    val value: Double? = null,
)
