/*
 * Holds one date-range execution component decoded with kotlinx.serialization, mapping snake_case
 * keys such as sort_index and start_date onto camelCase properties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys with defaults may be absent; id, sortIndex, required and label have none, so decoding fails
 * without them.
 */
@Serializable
data class ResponseDateRangeExecutionComponent(
    val id: Int,
    val name: String? = null,
    @SerialName("sort_index") val sortIndex: Int,
    val required: Boolean,
    val label: String,
    @SerialName("label_l10n") val labelL10n: ComponentLabelL10n? = null,
    @SerialName("start_date") val startDate: String? = null,
    @SerialName("end_date") val endDate: String? = null,
    val datetime: String? = null,
    val times: List<String>? = null
)
