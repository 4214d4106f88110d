/*
 * Serializable request body for saving a named offer filter built from filter and column lists.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only filters, columns and name have no default; sortBy maps to the JSON key sort_by.
 */
@Serializable
data class RequestSaveOfferFilter(
    val filters: List<RequestFilter>,
    val columns: List<RequestColumn>,
    val pagination: Pagination? = null,
    @SerialName("sort_by") val sortBy: String? = null,
    val name: String,
    val domain: String? = null
)
