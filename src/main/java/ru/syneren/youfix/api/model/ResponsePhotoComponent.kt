/*
 * Holds one photo component decoded from an API response, with its sort order, required and main
 * flags, optional count bounds and its photos.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON uses snake_case keys, which map to these fields through SerialName, and any field
 * without a default must be present or decoding fails.
 */
@Serializable
data class ResponsePhotoComponent(
    val id: Int,
    val name: String? = null,
    @SerialName("sort_index") val sortIndex: Int,
    val required: Boolean,
    val label: String,
    @SerialName("label_l10n") val labelL10n: ComponentLabelL10n? = null,
    val main: Boolean,
    @SerialName("min_count") val minCount: Int? = null,
    @SerialName("max_count") val maxCount: Int? = null,
    val value: List<ResponseOfferPhoto>
)
