/*
 * Holds an autocomplete response as five string lists; every key must be present in the decoded
 * JSON.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponsePostcodesAutocomplete(
    val postcodes: List<String>,
    val colonies: List<String>,
    val states: List<String>,
    val areas: List<String>,
    val cities: List<String>
)
