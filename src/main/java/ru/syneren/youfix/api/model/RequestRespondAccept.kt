/*
 * Serializable body with a required sig string and an optional device_session_id that defaults to
 * null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestRespondAccept(
    val sig: String,
    @SerialName("device_session_id")
    val deviceSessionId: String? = null,
)
