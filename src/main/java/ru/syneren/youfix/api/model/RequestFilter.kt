/*
 * Serializable filter on one column, named in JSON as column_name, with optional match operators.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any operator that is not passed stays null.
 */
@Serializable
data class RequestFilter(
    @SerialName("column_name")
    val columnName: String,
    val exact: String? = null,
    val ilike: String? = null,
    val gte: String? = null,
    val lte: String? = null,
    @SerialName("in_list")
    val inList: List<String>? = null
)
