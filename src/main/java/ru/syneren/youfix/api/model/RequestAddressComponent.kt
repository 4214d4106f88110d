/*
 * Describes one address field; required and sort_index (read into sortIndex) have no defaults, so
 * input lacking either fails to decode.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestAddressComponent(
    val name: String? = null,
    val required: Boolean,
    @SerialName(value = "sort_index") val sortIndex: Int,
    val label: String? = null,
)
