/*
 * Serializable wrapper for a list of cities; the list is null when its key is absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Cities(
    val cities: List<City>? = null,
)
