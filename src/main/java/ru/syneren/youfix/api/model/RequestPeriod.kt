/*
 * Serializable range of creation times with snake_case JSON keys; a missing upper bound decodes as
 * null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPeriod(
    @SerialName("min_created_at")
    val minCreatedAt: String,
    @SerialName("max_created_at")
    val maxCreatedAt: String? = null,
)
