/*
 * Pairs an optional channel name with an optional message; both default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Channel(
    val name: String?=null,
    val message: ChannelMessage?=null
)
