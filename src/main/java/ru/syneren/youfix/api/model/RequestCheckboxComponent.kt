/*
 * Serializable checkbox component; required and sort_index lack defaults, so decoding input that
 * is missing either fails.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCheckboxComponent(
    val name: String? = null,
    val required: Boolean,
    @SerialName("sort_index")
    val sortIndex: Int,
    val label: String? = null
)
