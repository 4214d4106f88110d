/*
 * Serializable wrapper for one required column name, serialized as column_name.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestColumn(
    @SerialName("column_name")
    val columnName: String
)
