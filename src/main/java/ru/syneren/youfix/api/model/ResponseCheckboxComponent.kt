/*
 * Decodes one checkbox component; the sort_index and label_l10n keys map onto camelCase
 * properties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name and labelL10n may be missing from the input; both default to null.
 */
@Serializable
data class ResponseCheckboxComponent(
    val id: Int,
    val name: String? = null,
    @SerialName("sort_index")
    val sortIndex: Int,
    val required: Boolean,
    val label: String,
    @SerialName("label_l10n")
    val labelL10n: ComponentLabelL10n? = null,
    val value: Boolean
)
