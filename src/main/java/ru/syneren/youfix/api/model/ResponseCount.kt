/*
 * Decodes a JSON object holding one required integer count.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseCount(
    val count: Int
)
