/*
 * Serializable request body; name, filters and channels are optional and default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestMailing(
    val name: String? = null,
    val filters: List<RequestFilter>? = null,
    val channels: List<Channel>? = null
)
