/*
 * Serializable date-range report: min_created_at is required, while max_created_at defaults to
 * null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestExecutorsWCategoriesReport(
    @SerialName("min_created_at")
    val minCreatedAt: String,
    @SerialName("max_created_at")
    val maxCreatedAt: String? = null,
)
