/*
 * Models a base component for JSON, where required and sort_index have no defaults and must be
 * given, while name and label default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBaseComponent(
    val name: String? = null,
    val required: Boolean,
    @SerialName("sort_index")
    val sortIndex: Int,
    val label: String? = null,
)
