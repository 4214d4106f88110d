/*
 * Serializable request body whose only JSON field is a count.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestFileUploadServer(
    val count: Int
)
