/*
 * Models one info component decoded from a JSON response.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, sort_index, required or label is missing, while the other fields fall back
 * to null.
 */
@Serializable
data class ResponseInfoComponent(
    val id: Int,
    val name: String? = null,
    @SerialName("sort_index") val sortIndex: Int,
    val required: Boolean,
    val label: String,
    @SerialName("label_l10n") val labelL10n: ComponentLabelL10n? = null,
    val value: String? = null,
    val color: String? = null
)
