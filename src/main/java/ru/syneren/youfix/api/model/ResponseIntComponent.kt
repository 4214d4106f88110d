/*
 * Models one integer component decoded from JSON, with optional bounds and value.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The snake_case keys map through SerialName, and minValue and maxValue are not checked against
 * value here.
 */
@Serializable
data class ResponseIntComponent(
    val id: Int,
    val name: String? = null,
    @SerialName("sort_index") val sortIndex: Int,
    val required: Boolean,
    val label: String,
    @SerialName("label_l10n") val labelL10n: ComponentLabelL10n? = null,
    @SerialName("min_value") val minValue: Int? = null,
    @SerialName("max_value") val maxValue: Int? = null,
    val value: Int? = null
)
