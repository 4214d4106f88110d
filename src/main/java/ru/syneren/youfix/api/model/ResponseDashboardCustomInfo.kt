/*
 * Describes a dashboard info card with a required primary action and an optional icon, secondary
 * action and url; snake_case keys map through SerialName.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from JSON, but decoding fails if title, description or
 * primary_action is missing.
 */
@Serializable
data class ResponseDashboardCustomInfo(
    val icon: String? = null,
    val title: String,
    val description: String,
    @SerialName("primary_action")
    val primaryAction: ResponseDashboardAction,
    @SerialName("secondary_action")
    val secondaryAction: ResponseDashboardAction? = null,
    val url: String? = null,
)
