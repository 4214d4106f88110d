/*
 * Serializable city and state pair; decoding fails if either key is missing.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class City(
    val city: String,
    val state: String,
)
