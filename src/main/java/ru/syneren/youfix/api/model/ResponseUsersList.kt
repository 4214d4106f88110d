/*
 * Serializable page of users with limit, offset and total; an absent users key decodes as null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseUsersList(
    val limit: Int,
    val offset: Int,
    val total: Int,
    val users: List<ShortUserBoard>? = null,
)
