/*
 * Decodes a column entry, reading the JSON key column_name into columnName.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseColumn(
    val params: ColumnParams,
    @SerialName("column_name") val columnName: String,
    val title: String
)
