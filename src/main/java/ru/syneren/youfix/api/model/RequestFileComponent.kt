/*
 * Serializable file-component description; only required and sortIndex lack defaults.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties marked SerialName use snake_case JSON keys, for example maxFileSizeInBytes as
 * max_file_size_in_bytes.
 */
@Serializable
data class RequestFileComponent(
    val name: String? = null,
    val required: Boolean,
    @SerialName("sort_index") val sortIndex: Int,
    val label: String? = null,
    @SerialName("min_count") val minCount: Int? = null,
    @SerialName("max_count") val maxCount: Int? = null,
    @SerialName("file_types") val fileTypes: List<String>? = null,
    @SerialName("max_file_size_in_bytes") val maxFileSizeInBytes: Long? = null
)
