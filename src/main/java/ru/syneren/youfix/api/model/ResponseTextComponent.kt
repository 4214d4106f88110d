/*
 * Serializable text-component model whose snake_case JSON keys map to camelCase properties through
 * SerialName annotations.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseTextComponent(
    val id: Int,
    val name: String? = null,
    @SerialName("sort_index") val sortIndex: Int,
    val required: Boolean,
    val label: String,
    @SerialName("label_l10n") val labelL10n: ComponentLabelL10n? = null,
    val value: String? = null,
    @SerialName("min_length") val minLength: Int? = null,
    @SerialName("max_length") val maxLength: Int? = null,
)
