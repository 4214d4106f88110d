/*
 * Serializable paging parameters in which offset and limit both default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestGetTransfers(
    val offset: Int? = null,
    val limit: Int? = null
)
