/*
 * Request body for adding a language; icon defaults to null, and isSelected serializes as
 * is_selected.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestAddLanguage(
    val name: String,
    val icon: String? = null,
    @SerialName("is_selected")
    val isSelected: Boolean,
)
