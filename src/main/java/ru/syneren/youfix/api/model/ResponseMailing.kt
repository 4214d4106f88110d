/*
 * Holds one decoded mailing entry with its filters, channels and counts.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys decode to null; last_sent maps to lastSent.
 */
@Serializable
data class ResponseMailing (
    val id: Int? = null,
    val filters: List<RequestFilter>? = null,
    val channels: List<Channel>? = null,
    val name: String? = null,
    @SerialName("last_sent")
    val lastSent: String? = null,
    val outreach: Int? = null
)
