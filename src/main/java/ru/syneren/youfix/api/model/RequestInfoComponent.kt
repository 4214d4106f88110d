/*
 * Info component model: name, label and color default to null, while required and sort_index must
 * be present.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestInfoComponent(
    val name: String? = null,
    val required: Boolean,
    @SerialName("sort_index")
    val sortIndex: Int,
    val label: String? = null,
    val color: String? = null
)
