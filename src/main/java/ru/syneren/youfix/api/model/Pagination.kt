/*
 * Serializable paging window whose offset and limit are both optional and default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Pagination(
    val offset: Int? = null,
    val limit: Int? = null
)
