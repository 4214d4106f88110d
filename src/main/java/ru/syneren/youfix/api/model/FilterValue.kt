/*
 * Serializable pair of a title and its value, both plain strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class FilterValue(
    val title: String,
    val value: String,
)
