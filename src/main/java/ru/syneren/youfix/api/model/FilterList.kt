/*
 * Serializable model pairing a list of ResponseFilter entries with a domain string.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class FilterList(
    val filters: List<ResponseFilter>,
    val domain: String,
)
