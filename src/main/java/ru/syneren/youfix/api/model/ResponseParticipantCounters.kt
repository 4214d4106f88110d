/*
 * Decodes executor and client counts; a field absent from the input leaves its count null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseParticipantCounters(
    @SerialName("executor_count") val executorCount: Int? = null,
    @SerialName("client_count") val clientCount: Int? = null,
)
