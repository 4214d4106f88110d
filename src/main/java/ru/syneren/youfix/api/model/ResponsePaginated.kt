/*
 * Holds just the paging counts (limit, offset and total), with no item list.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponsePaginated(
    val limit: Int,
    val offset: Int,
    val total: Int
)
