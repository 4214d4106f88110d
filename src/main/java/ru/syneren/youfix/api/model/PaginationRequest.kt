/*
 * Request paging parameters; limit and offset may each be omitted and then stay null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PaginationRequest(
    val limit: Int? = null,
    val offset: Int? = null
)
