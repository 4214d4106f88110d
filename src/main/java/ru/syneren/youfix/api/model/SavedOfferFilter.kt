/*
 * Decodes a saved filter set from JSON: filters, columns and pagination, labelled by name and
 * domain.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SavedOfferFilter(
    val id: Int,
    val filters: List<ResponseFilter>,
    val columns: List<ResponseColumn>,
    val pagination: Pagination,
    @SerialName("sort_by") val sortBy: String? = null,
    val name: String,
    val domain: String
)
