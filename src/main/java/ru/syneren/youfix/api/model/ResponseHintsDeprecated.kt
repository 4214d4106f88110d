/*
 * Deprecated counterpart of ResponseHints, holding ResponseHintDeprecated entries under the hints
 * field.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseHintsDeprecated(
    val hints: List<ResponseHintDeprecated>
)
