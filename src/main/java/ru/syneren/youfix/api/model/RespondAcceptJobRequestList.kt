/*
 * Wraps a list of job requests under a single requests key for serialization.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RespondAcceptJobRequestList(
    val requests: List<RespondAcceptJobRequest>,
)
