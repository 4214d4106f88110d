/*
 * Serializable request body holding only an optional channel list, defaulting to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestMailingUser(
    val channels: List<Channel>? = null
)
