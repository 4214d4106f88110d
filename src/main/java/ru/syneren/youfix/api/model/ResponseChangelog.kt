/*
 * Models one change-log entry read from snake_case JSON keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only field is required; a missing key for any other property decodes as null.
 */
@Serializable
data class ResponseChangelog(
    @SerialName("created_at") val createdAt: String? = null,
    val field: String,
    @SerialName("previous_value") val previousValue: String? = null,
    @SerialName("current_value") val currentValue: String? = null,
    @SerialName("admin_id") val adminId: Int? = null,
    val initiator: String? = null,
)
