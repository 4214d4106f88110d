/*
 * Wraps a JSON object's notifications array, decoding each element as a ResponseNotification.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseNotifications(
    val notifications: List<ResponseNotification>
)
