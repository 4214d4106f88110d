/*
 * Describes one column filter for kotlinx serialization; snake_case keys map to properties, and
 * match fields default to null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseFilter(
    val params: ColumnParams,
    @SerialName("column_name") val columnName: String,
    val title: String,
    val type: String,
    val exact: String? = null,
    val ilike: String? = null,
    val gte: String? = null,
    val lte: String? = null,
    @SerialName("in_list") val inList: List<String>? = null,
)
