/*
 * Describes a component with its sort position, required flag and label.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * sort_index, required and label must be present in JSON; the other fields default to null.
 */
@Serializable
data class ResponseBaseComponent(
    val id: Int? = null,
    val name: String? = null,
    @SerialName("sort_index")
    val sortIndex: Int,
    val required: Boolean,
    val label: String,
    @SerialName("label_l10n")
    val labelL10n: ComponentLabelL10n? = null
)
