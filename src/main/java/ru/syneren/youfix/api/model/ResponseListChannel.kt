/*
 * Wraps the required list of channels decoded from a serialized response.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseListChannel (
    val channels: List<ResponseChannel>
)
