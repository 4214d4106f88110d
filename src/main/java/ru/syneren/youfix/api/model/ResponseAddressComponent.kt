/*
 * Holds one address field decoded from JSON, which may carry a nested address.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless sort_index, required and label are all present.
 */
@Serializable
data class ResponseAddressComponent(
    val id: Int,
    val name: String? = null,
    @SerialName("sort_index") val sortIndex: Int,
    val required: Boolean,
    val label: String,
    @SerialName("label_l10n") val labelL10n: ComponentLabelL10n? = null,
    val address: ResponseAddress? = null,
)
