/*
 * Bundles the requested columns and filters with optional pagination and a sort key for a query
 * request.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only pagination and sort_by may be omitted.
 */
@Serializable
data class QueryRequestModelFilterObjectsSchema(
    val columns: List<RequestColumn>,
    val filters: List<RequestFilter>,
    val pagination: Pagination? = null,
    @SerialName("sort_by")
    val sortBy: String? = null,
)
