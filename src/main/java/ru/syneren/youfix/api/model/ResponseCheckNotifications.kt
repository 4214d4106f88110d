/*
 * Decodes a serialized reply holding one required boolean, read from has_notifications.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseCheckNotifications(
    @SerialName("has_notifications")
    val hasNotifications: Boolean
)
