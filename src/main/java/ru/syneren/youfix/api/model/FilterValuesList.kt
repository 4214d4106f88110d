/*
 * Serializable wrapper that holds FilterValue entries under the "values" key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class FilterValuesList(
    val values: List<FilterValue>,
)
