/*
 * Decodes one JSON language entry; code and icon may be absent, while name and the snake_case
 * flags are required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseLanguage(
    val code: String? = null,
    val name: String,
    val icon: String? = null,
    @SerialName("is_selected")
    val isSelected: Boolean,
    @SerialName("is_default")
    val isDefault: Boolean
)
