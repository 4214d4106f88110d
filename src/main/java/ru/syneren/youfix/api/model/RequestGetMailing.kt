/*
 * Serializable paging parameters; both are nullable and default to null, so either may be omitted.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestGetMailing(
    val offset: Int? = null,
    val limit: Int? = null
)
