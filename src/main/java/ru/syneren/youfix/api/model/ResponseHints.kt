/*
 * Wraps a JSON object whose hints field holds a list of ResponseHint.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseHints(
    val hints: List<ResponseHint>
)
